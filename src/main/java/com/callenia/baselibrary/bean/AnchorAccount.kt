/*
 * Moshi-mapped record: key b is a Long, a and c are Ints.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class AnchorAccount(@Json(name = "a") val a: Int,
                         @Json(name = "b") val b: Long,
                         @Json(name = "c") val c: Int)
