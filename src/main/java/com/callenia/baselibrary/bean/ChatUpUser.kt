package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class ChatUpUser(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val nickname: String,
    @Json(name = "c") val avatar: String,
    @Json(name = "d") var status: Int,
)
