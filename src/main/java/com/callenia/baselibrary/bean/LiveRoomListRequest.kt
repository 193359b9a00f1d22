package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class LiveRoomListRequest(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val categoryId: Long,
    @Json(name = "c") val pageIndex: Int,
)
