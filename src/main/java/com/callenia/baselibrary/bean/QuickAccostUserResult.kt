/*
 * Carries one group of users plus its total count, next-page cursor and message, read from JSON
 * keys "a" to "f".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Only selected is mutable, and it falls back to false when key "z" is missing.
 */
data class QuickAccostUserResult(
    @field:Json(name = "a") val code: String,
    @field:Json(name = "b") val label: String,
    @field:Json(name = "c") val users: List<QuickAccostUserbean>,
    @field:Json(name = "d") val total: Int,
    @field:Json(name = "e") val nextCursor: String,
    @field:Json(name = "f") val message: String,
    @field:Json(name = "z") var selected: Boolean = false,
)
