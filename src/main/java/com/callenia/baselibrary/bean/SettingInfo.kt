/*
 * Moshi maps JSON keys a to e onto five Ints; only e is read-only after construction.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class SettingInfo(
    @Json(name = "a") var a: Int,
    @Json(name = "b") var b: Int,
    @Json(name = "c") var c: Int,
    @Json(name = "d") var d: Int,
    @Json(name = "e") val e: Int
)
