/*
 * Moshi page of ChatUpUser entries plus a total and four flags, read from keys a to c and e to g.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class ChatUpUserList(
    @field:Json(name = "a") val users: List<ChatUpUser>,
    @field:Json(name = "b") val total: Int,
    @field:Json(name = "c") val hasMore: Boolean,
    @field:Json(name = "e") val hasPrevious: Boolean,

    @field:Json(name = "f") val isFinished: Boolean,

    @field:Json(name = "g") val isCached: Boolean
)
