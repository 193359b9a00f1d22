package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class Location(
    @Json(name = "a") val id: Long,
    @Json(name = "b") val city: String,
    @Json(name = "c") val address: String,
)
