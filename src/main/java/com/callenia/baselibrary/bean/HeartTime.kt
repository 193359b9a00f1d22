package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class HeartTime(
    @Json(name = "a")
    val startTime : Int,
    @Json(name = "b")
    val endTime : Int,
)
