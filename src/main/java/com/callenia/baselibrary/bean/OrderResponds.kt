package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class OrderResponds(
    @Json(name = "a") val createTime: Long,
    @Json(name = "b") val payTime: Long,
    @Json(name = "c") val data: Any,
    @Json(name = "d") val code: Int,
    @Json(name = "e") val success: Boolean
)
