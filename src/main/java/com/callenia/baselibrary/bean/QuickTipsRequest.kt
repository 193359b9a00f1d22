package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class QuickTipsRequest(@Json(name = "a") val fromId: Long, @Json(name = "b") val toId: Long)
