/*
 * One page of a room's users, given as ids with avatars, plus total and online counts, the page
 * number, a timestamp and a cursor value.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class LiveRoomUserList(
    @field:Json(name = "a") val users: List<UserIdAndAvatar>,
    @field:Json(name = "b") val total: Int,
    @field:Json(name = "c") val onlineCount: Int,
    @field:Json(name = "d") val page: Int,
    @field:Json(name = "e") val timestamp: Long,
    @field:Json(name = "f") val cursor: Long,
)
