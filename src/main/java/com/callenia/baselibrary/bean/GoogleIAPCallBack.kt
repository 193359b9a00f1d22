package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class GoogleIAPCallBack(
    @Json(name = "a")
    val purchaseTime: Long,
    @Json(name = "b")
    val expireTime: Long,
    @Json(name = "c")
    val orderId: String,
    @Json(name = "d")
    val purchaseToken: String,
)
