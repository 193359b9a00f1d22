package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RemoveLiveRoomManager(
     @Json(name = "a") val managerId: Long,
     @Json(name = "b") val roomIds: List<Long>
)
