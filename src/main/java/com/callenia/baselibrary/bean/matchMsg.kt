/*
 * Moshi model of a match message carrying an order id, a command string, a type, a Long user id
 * and a price.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class matchMsg(
    @Json(name = "orderId")
    val orderId: String,
    @Json(name = "CMD")
    val CMD: String,
    @Json(name = "type")
    val type: Int,
    @Json(name = "userId")
    val userId: Long,
    @Json(name = "price")
    val price: Int
)
