/*
 * Moshi model mapping JSON keys "a" and "c" to integers and "b" to a string.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class HomeTabObject(
    @Json(name = "a")
    val a: Int, @Json(name = "b")
    val b: String, @Json(name = "c")
    val c: Int
)
