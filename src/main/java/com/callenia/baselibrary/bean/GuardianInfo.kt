/*
 * Moshi-mapped guardian entry: keys "a" to "e" carry a Long user id, nickname, avatar URL, Int
 * level and title.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class GuardianInfo(

    @field:Json(name = "a")
    val userId: Long,

    @field:Json(name = "b")
    val nickname: String,

    @field:Json(name = "c")
    val avatarUrl: String,

    @field:Json(name = "d")
    val level: Int,

    @field:Json(name = "e")
    val title: String,
)
