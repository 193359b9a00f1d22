/*
 * Holds one system message as Moshi decodes it, with each JSON key bound to the property of the
 * same name.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * All nine properties are non-null and have no default values.
 */
data class SystemMsg(
    @Json(name = "msgType") val msgType: Int,
    @Json(name = "content") val content: String,
    @Json(name = "time") val time: Int,
    @Json(name = "income") val income: Int,
    @Json(name = "msgTime") val msgTime: String,
    @Json(name = "title") val title: String,
    @Json(name = "url") val url: String,
    @Json(name = "webUrl") val webUrl: String,
    @Json(name = "hightlight") val hightlight: String
)
