/*
 * Pairs a user ID with an integer type code under JSON keys a and b.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class OnlineUserRequest(
    @Json(name = "a")
    val userId: Long,
    @Json(name = "b")
    val type: Int
)
