package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class Report(
    @Json(name = "a") val reporterId: Long,
    @Json(name = "b") val targetId: Long,
    @Json(name = "c") val reason: String,
    @Json(name = "d") val content: String,
    @Json(name = "e") val imageUrls: String,
    @Json(name = "f") val reportType: Int
)
