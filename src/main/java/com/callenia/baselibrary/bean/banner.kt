/*
 * Moshi maps a JSON object's img, url, title and expireTime keys onto these string fields.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class banner(
    @Json(name = "img") val img: String,
    @Json(name = "url") val url: String,
    @Json(name = "title") val title: String,
    @Json(name = "expireTime") val expireTime: String
)
