/*
 * Holds a user's check-in state, read by Moshi from JSON keys "a" through "d".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class CheckIn(
    @Json(name = "a") val checkedIn: Boolean,
    @Json(name = "b") val rewards: List<String>,
    @Json(name = "c") val continuousDays: Int,
    @Json(name = "d") val reminded: Boolean
)
