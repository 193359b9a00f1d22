/*
 * Eight Long values and one Int, d, that Moshi binds to the JSON keys a through i; @field: puts
 * each name on the backing field.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class LiveAct(
    @field:Json(name = "a") val a: Long,
    @field:Json(name = "b") val b: Long,
    @field:Json(name = "c") val c: Long,
    @field:Json(name = "d") val d: Int,
    @field:Json(name = "e") val e: Long,
    @field:Json(name = "f") val f: Long,
    @field:Json(name = "g") val g: Long,
    @field:Json(name = "h") val h: Long,
    @field:Json(name = "i") val i: Long
)
