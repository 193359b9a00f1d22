/*
 * Moshi model of a gift entry that shares Gift's keys except "d", adding rank and isSelect under
 * their own names.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * isSelect is the only mutable property and is held as an Int, so selection can change after
 * parsing.
 */
data class GiftItem (
    @Json(name = "rank")
    val rank: Int,
    @Json(name = "isSelect")
    var isSelect: Int,
    @Json(name = "a")
    val giftId: Int,
    @Json(name = "c")
    val iconUrl: String,
    @Json(name = "b")
    val name: String,
    @Json(name = "e")
    val price: Int,
    @Json(name = "f")
    val imageUrl: String,
    @Json(name = "g")
    val animationUrl: String,
    @Json(name = "h")
    val description: String
)
