/*
 * Moshi model of one gift record, where every property maps to a one-letter JSON key, "a" through
 * "h".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * typeIds is a list, so one gift can carry several type ids at once.
 */
data class Gift (
    @field:Json(name = "a")
    val giftId: Int,
    @field:Json(name = "b")
    val name: String,
    @field:Json(name = "c")
    val iconUrl: String,
    @field:Json(name = "d")
    val typeIds: List<Int>,
    @field:Json(name = "e")
    val price: Int,
    @field:Json(name = "f")
    val imageUrl: String,
    @field:Json(name = "g")
    val animationUrl: String,
    @field:Json(name = "h")
    val description: String
)
