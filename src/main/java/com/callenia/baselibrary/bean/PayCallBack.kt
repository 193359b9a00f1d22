/*
 * Purchase callback record whose JSON keys, unlike the other beans, equal the property names;
 * purchaseTime is read as a Long and purchaseState as an Int.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class PayCallBack(
    @Json(name = "orderId") val orderId: String,
    @Json(name = "packageName") val packageName: String,
    @Json(name = "productId") val productId: String,
    @Json(name = "purchaseTime") val purchaseTime: Long,
    @Json(name = "purchaseState") val purchaseState: Int,
    @Json(name = "purchaseToken") val purchaseToken: String,
    @Json(name = "acknowledged") val acknowledged: Boolean
)
