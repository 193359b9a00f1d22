package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RoomConfig(@Json(name = "a") val a: Int,
                      @Json(name = "b") val b: String,
                      @Json(name = "c") val c: Int,
                      @Json(name = "d") val d: Int,
                      @Json(name = "e") val e: Int,
                      @Json(name = "f") val f: Int,
                      @Json(name = "g") val g: Boolean,
                      @Json(name = "h") val h: Int,
                      @Json(name = "i") val i: Long,
                      @Json(name = "j") val j: String,
                      @Json(name = "k") val k: String)
