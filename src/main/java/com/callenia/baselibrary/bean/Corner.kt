/*
 * Moshi maps the JSON keys radio, topLeft, topRight, bottomLeft and bottomRight one-to-one onto
 * the same-named properties.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class Corner(
    @Json(name="radio")
    val radio:Int,
    @Json(name="topLeft")
    val topLeft:Boolean,
    @Json(name="topRight")
    val topRight:Boolean,
    @Json(name="bottomLeft")
    val bottomLeft:Boolean,
    @Json(name="bottomRight")
    val bottomRight:Boolean
)
