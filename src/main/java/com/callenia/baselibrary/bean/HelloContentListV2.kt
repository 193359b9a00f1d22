package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class HelloContentListV2(
    @Json(name = "a")
    val contents : List<UserHelloContentVo>,
    @Json(name = "b")
    val pinnedContents : List<UserHelloContentVo>,//置顶内容列表
)
