package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class Good (
    @Json(name = "a") val id: Int,
    @Json(name = "b") val count: Int,
    @Json(name = "c") val sort: Int,
    @Json(name = "d") val name: String,
    @Json(name = "e") val desc: String,
    @Json(name = "f") val icon: String,
    @Json(name = "price") var price: String,
    @Json(name = "isSelect") var isSelect: Boolean,
)
