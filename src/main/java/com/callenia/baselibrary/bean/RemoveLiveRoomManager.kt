/*
 * Pairs one manager id with a list of room ids, under JSON keys "a" and "b".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RemoveLiveRoomManager(
     @field:Json(name = "a") val managerId: Long,
     @field:Json(name = "b") val roomIds: List<Long>
)
