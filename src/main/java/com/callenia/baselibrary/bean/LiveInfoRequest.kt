package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class LiveInfoRequest(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val roomId: Long,
)
