package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RoomSig(@Json(name = "a") val a: String,
                   @Json(name = "b") val b: Int,
                   @Json(name = "c") val c: Int,
                   @Json(name = "d") val d: Int,
                   @Json(name = "e") val e: Int,
                   @Json(name = "f") val f: Int,
                   @Json(name = "h") val h: Boolean,
                   @Json(name = "i") val i: Long,
                   @Json(name = "j") val j: String,
                   @Json(name = "k") val k: String,
                   @Json(name = "l") val l: String)
