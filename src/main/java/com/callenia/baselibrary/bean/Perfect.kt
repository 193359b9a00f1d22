package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class Perfect(
    @Json(name = "a") val id: Long,
    @Json(name = "b") val name: String,
    @Json(name = "c") val description: String,
    @Json(name = "d") val level: Int,
    @Json(name = "e") val icon: String,
    @Json(name = "f") val url: String
)
