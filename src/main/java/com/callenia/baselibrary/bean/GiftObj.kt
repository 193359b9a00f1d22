package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class GiftObj(
    @Json(name = "a")
    val title: String,
    @Json(name = "b")
    val subtitle: String,
    @Json(name = "c")
    val icon:String,
    @Json(name = "d")
    val link: String,
)
