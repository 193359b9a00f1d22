package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class OrderDetail(
    @Json(name = "a") val createTime: Long,
    @Json(name = "b") val updateTime: Long,
    @Json(name = "c") val payInfo: WxPayInfo,
    @Json(name = "d") val status: Int
)
