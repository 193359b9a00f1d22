package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class HelloContentAdviceListRequest(
    @Json(name = "a")
    val lastId : Long,
    @Json(name = "b")
    val pageSize : Int,
)
