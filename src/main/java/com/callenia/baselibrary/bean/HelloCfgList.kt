package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class HelloCfgList(
@Json(name = "a")
    val items : List<HelloCfg>,
)
