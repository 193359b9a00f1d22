package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class Gift (
    @Json(name = "a")
    val giftId: Int,
    @Json(name = "b")
    val name: String,
    @Json(name = "c")
    val iconUrl: String,
    @Json(name = "d")
    val typeIds: List<Int>,
    @Json(name = "e")
    val price: Int,
    @Json(name = "f")
    val imageUrl: String,
    @Json(name = "g")
    val animationUrl: String,
    @Json(name = "h")
    val description: String
)
