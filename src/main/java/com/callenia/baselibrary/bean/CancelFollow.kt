package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class CancelFollow(
    @Json(name = "a") val fromUserId: Long,
    @Json(name = "b") val toUserId: Long
)
