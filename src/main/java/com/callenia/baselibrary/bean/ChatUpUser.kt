/*
 * Moshi model for one user entry; status is a var, so equality and hashCode change whenever it
 * changes.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class ChatUpUser(
    @field:Json(name = "a") val userId: Long,
    @field:Json(name = "b") val nickname: String,
    @field:Json(name = "c") val avatar: String,
    @field:Json(name = "d") var status: Int,
)
