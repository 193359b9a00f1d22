package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class BindAccount(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val bindType: Int,
    @Json(name = "c") val accountName: String,
    @Json(name = "d") val openId: String,
    @Json(name = "e") val nickname: String,
    @Json(name = "f") val avatarUrl: String
)
