package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class HelloContentList(
    @Json(name = "a")
    val contents : List<UserHelloContentVo>,
    @Json(name = "b")
    val hasMore : Boolean,
)
