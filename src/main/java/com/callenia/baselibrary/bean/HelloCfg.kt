package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class HelloCfg(
    @Json(name = "a")
    val label : String,
    @Json(name = "b")
    val position : Int,
    @Json(name = "c")
    val limit : Int,
)
