/*
 * Maps JSON with a required Long under "a" and five nullable Ints under "b" to "f".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class SayHelloInfo(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int?,
    @Json(name = "c") val c: Int?,
    @Json(name = "d") val d: Int?,
    @Json(name = "e") val e: Int?,
    @Json(name = "f") val f: Int?,
)
