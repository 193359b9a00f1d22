package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

// 禁止用户
data class BanLiveUser(
    @field:Json(name = "a") val userId: Long,
    @field:Json(name = "b") val roomId: Long,
    @field:Json(name = "c") val bannedUserIds: List<Long>,
    @field:Json(name = "d") val banType: Int,
)
