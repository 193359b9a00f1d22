package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class HomeSearch(
    @Json(name = "a")
    val userId : Long,
    @Json(name = "b")
    val keyword : String,
    @Json(name = "c")
    val type : Int,
)
