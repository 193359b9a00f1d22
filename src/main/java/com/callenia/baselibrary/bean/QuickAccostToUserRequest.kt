/*
 * Builds a quick-accost request that sends one content string from a user to a list of target user
 * ids, serialized by Moshi with keys a to e.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class QuickAccostToUserRequest(
    @field:Json(name = "a") val userId: Long,
    @field:Json(name = "b") val content: String,
    @field:Json(name = "c") val userIds: List<Long>,
    @field:Json(name = "d") val source: String,
    @field:Json(name = "e") val channel: String
) {

    // Printed with the JSON keys as labels
    override fun toString(): String =
        "QuickAccostToUserRequest(a=$userId, b=$content, c=$userIds, d=$source, e=$channel)"
}
