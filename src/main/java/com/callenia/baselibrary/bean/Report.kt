/*
 * Carries reporter and target ids, reason, content, image URLs held in one String, and report
 * type, mapped to JSON keys "a" to "f".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class Report(
    @field:Json(name = "a") val reporterId: Long,
    @field:Json(name = "b") val targetId: Long,
    @field:Json(name = "c") val reason: String,
    @field:Json(name = "d") val content: String,
    @field:Json(name = "e") val imageUrls: String,
    @field:Json(name = "f") val reportType: Int
)
