package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class LiveRoomUserList(
    @Json(name = "a") val users: List<UserIdAndAvatar>,
    @Json(name = "b") val total: Int,
    @Json(name = "c") val onlineCount: Int,
    @Json(name = "d") val page: Int,
    @Json(name = "e") val timestamp: Long,
    @Json(name = "f") val cursor: Long,
)
