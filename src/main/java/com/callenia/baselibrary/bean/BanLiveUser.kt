package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

// 禁止用户
data class BanLiveUser(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val roomId: Long,
    @Json(name = "c") val bannedUserIds: List<Long>,
    @Json(name = "d") val banType: Int,
)
