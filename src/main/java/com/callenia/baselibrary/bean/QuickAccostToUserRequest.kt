package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class QuickAccostToUserRequest(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val content: String,
    @Json(name = "c") val userIds: List<Long>,
    @Json(name = "d") val source: String,
    @Json(name = "e") val channel: String
) {

    // Printed with the JSON keys as labels
    override fun toString(): String =
        "QuickAccostToUserRequest(a=$userId, b=$content, c=$userIds, d=$source, e=$channel)"
}
