/*
 * Holds a Moshi-parsed result, mapping single-letter JSON keys a to e onto same-named properties.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class sendchatupHttpResultV2(
    @Json(name = "a")
    val a:Long,
    @Json(name = "b")
    val b:List<Long>,
    @Json(name = "c")
    val c:String,
    @Json(name = "d")
    val d:String,
    @Json(name = "e")
    val e:Int
)
