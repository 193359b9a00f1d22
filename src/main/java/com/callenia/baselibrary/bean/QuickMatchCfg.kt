package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class QuickMatchCfg(
    @Json(name = "a") val minAge: Int,
    @Json(name = "b") val maxAge: Int,
    @Json(name = "c") val enabled: Boolean
)
