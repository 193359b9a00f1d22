/*
 * Moshi-mapped purchase result: keys "a" to "d" hold purchase and expiry times as Long, the order
 * id and the purchase token.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class GoogleIAPCallBack(
    @field:Json(name = "a")
    val purchaseTime: Long,
    @field:Json(name = "b")
    val expireTime: Long,
    @field:Json(name = "c")
    val orderId: String,
    @field:Json(name = "d")
    val purchaseToken: String,
)
