/*
 * Holds an order's ID, product name and payment method under keys a to c, and all of them are
 * mutable.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class Order(
    @Json(name = "a") var orderId: Long,
    @Json(name = "b") var productName: String,
    @Json(name = "c") var payMethod: String,
)
