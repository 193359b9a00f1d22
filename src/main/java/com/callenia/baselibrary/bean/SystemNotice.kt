package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class SystemNotice(
    @Json(name = "a") val type: Int,
    @Json(name = "b") val title: String,
    @Json(name = "c") val content: String,
    @Json(name = "d") val url: String,
    @Json(name = "e") val imageUrl: String
) {
}
