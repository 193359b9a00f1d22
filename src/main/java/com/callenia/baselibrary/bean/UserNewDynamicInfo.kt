/*
 * Holds one dynamic entry, an Int id and its text content, under JSON keys a and b.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class UserNewDynamicInfo(
    @field:Json(name = "a"      ) val id: Int,
    @field:Json(name = "b"      ) val content: String
)
