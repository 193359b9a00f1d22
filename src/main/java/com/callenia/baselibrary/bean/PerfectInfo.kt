/*
 * Moshi-mapped user profile: id, nickname, city, age, occupation and signature, read from JSON
 * keys a through f.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class PerfectInfo(
    @Json(name = "a")
    val userId: Long,
    @Json(name = "b")
    val nickname: String,
    @Json(name = "c")
    val city: String,
    @Json(name = "d")
    val age: Int,
    @Json(name = "e")
    val occupation: String,
    @Json(name = "f")
    val signature: String,
)
