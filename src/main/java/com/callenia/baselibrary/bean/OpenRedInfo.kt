/*
 * Holds title, image and link URLs, description text and an integer amount, mapped from JSON keys
 * a to e.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class OpenRedInfo(
    @Json(name = "a") val title: String,
    @Json(name = "b") val imageUrl: String,
    @Json(name = "c") val description: String,
    @Json(name = "d") val linkUrl: String,
    @Json(name = "e") val amount: Int,
)
