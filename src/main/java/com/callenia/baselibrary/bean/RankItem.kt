/*
 * Describes one ranking entry: user id, nickname, avatar URL, rank position and score, read from
 * keys "a" to "e".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RankItem(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val nickname: String,
    @Json(name = "c") val avatarUrl: String,
    @Json(name = "d") val rank: Int,
    @Json(name = "e") val score: Long,
    )
