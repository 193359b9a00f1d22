/*
 * Moshi-mapped record with nine fields keyed a through i: Ints at a, e, f and g; a Long at b;
 * Strings at c, d, h and i.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class Anchor(@Json(name = "a") val a: Int,
                  @Json(name = "b") val b: Long,
                  @Json(name = "c") val c: String,
                  @Json(name = "d") val d: String,
                  @Json(name = "e") val e: Int,
                  @Json(name = "f") val f: Int,
                  @Json(name = "g") val g: Int,
                  @Json(name = "h") val h: String,
                  @Json(name = "i") val i: String)
