/*
 * Holds a system notice decoded by Moshi, which maps JSON keys a through e onto these fields.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class SystemNotice(
    @field:Json(name = "a") val type: Int,
    @field:Json(name = "b") val title: String,
    @field:Json(name = "c") val content: String,
    @field:Json(name = "d") val url: String,
    @field:Json(name = "e") val imageUrl: String
) {
}
