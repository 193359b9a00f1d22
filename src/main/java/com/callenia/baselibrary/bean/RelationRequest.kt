/*
 * Moshi writes the user ID, relation type and page under JSON keys a, b and c.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RelationRequest(
    @field:Json(name = "a") val userId: Long,
    @field:Json(name = "b") val relationType: Int,
    @field:Json(name = "c") val page: Int
)
