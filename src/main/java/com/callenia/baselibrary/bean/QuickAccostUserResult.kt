package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class QuickAccostUserResult(
    @Json(name = "a") val code: String,
    @Json(name = "b") val label: String,
    @Json(name = "c") val users: List<QuickAccostUserbean>,
    @Json(name = "d") val total: Int,
    @Json(name = "e") val nextCursor: String,
    @Json(name = "f") val message: String,
    @Json(name = "z") var selected: Boolean = false,
)
