/*
 * Moshi binds two Booleans, a String list and an Int from JSON keys a to d.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class SignInfo(
    @Json(name = "a") val a: Boolean,
    @Json(name = "b") val b: List<String>,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Boolean
)
