package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class OrderDetail2(
    @Json(name = "a") val createTime: Long,
    @Json(name = "b") val updateTime: Long,
    @Json(name = "c") val detail: String,
    @Json(name = "d") val status: Int
)
