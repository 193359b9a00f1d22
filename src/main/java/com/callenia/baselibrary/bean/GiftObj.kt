/*
 * Moshi maps the single-letter JSON keys "a" to "d" onto a gift's title, subtitle, icon and link,
 * all as strings.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class GiftObj(
    @field:Json(name = "a")
    val title: String,
    @field:Json(name = "b")
    val subtitle: String,
    @field:Json(name = "c")
    val icon:String,
    @field:Json(name = "d")
    val link: String,
)
