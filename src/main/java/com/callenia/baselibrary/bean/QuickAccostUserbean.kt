package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class QuickAccostUserbean(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val nickname: String,
)
