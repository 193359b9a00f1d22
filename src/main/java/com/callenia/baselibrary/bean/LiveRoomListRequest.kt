/*
 * Request for one page of live rooms, filtered by user and category id.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class LiveRoomListRequest(
    @field:Json(name = "a") val userId: Long,
    @field:Json(name = "b") val categoryId: Long,
    @field:Json(name = "c") val pageIndex: Int,
)
