/*
 * Serializes a user id and page size under JSON keys "a" and "b".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RecommListRequest(
     @field:Json(name = "a")val userId: Long,
     @field:Json(name = "b")val pageSize: Int
)
