/*
 * Moshi binds JSON key a to an IntArray, with two Strings and a Long under b to d.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class SystemMsgResponse(
    @Json(name = "a") val a: IntArray,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Long,
    @Json(name = "d") val d: String
)
