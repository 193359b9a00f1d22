package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class Test2(@Json(name = "a") val startTime: Long, @Json(name = "b") val endTime: Long) {
}
