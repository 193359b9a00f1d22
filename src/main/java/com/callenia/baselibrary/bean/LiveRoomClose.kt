/*
 * Room-close payload with the room id, title, message, a forced flag and a list of Anchor entries.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class LiveRoomClose(
    @Json(name = "a") val roomId: Long,
    @Json(name = "b") val title: String,
    @Json(name = "c") val message: String,
    @Json(name = "d") val forced: Boolean,
    @Json(name = "e") val anchors: List<Anchor>,
)
