/*
 * Holds a tip with a title and a message, read from JSON keys "title" and "msg".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class QuickTips(
    @Json(name = "title") val title: String,
    @Json(name = "msg") val msg: String,
)
