package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class GiftList (
    @Json(name = "a")
    val gifts: List<Gift>,
    @Json(name = "b")
    val version: Long
)
