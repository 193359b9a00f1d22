/*
 * Maps a JSON object onto eleven immutable Moshi-bound properties, each keyed by its own letter
 * through a field-targeted Json annotation.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * The keys jump from f to h, so an input key g maps to no property.
 */
data class RoomSig(@field:Json(name = "a") val a: String,
                   @field:Json(name = "b") val b: Int,
                   @field:Json(name = "c") val c: Int,
                   @field:Json(name = "d") val d: Int,
                   @field:Json(name = "e") val e: Int,
                   @field:Json(name = "f") val f: Int,
                   @field:Json(name = "h") val h: Boolean,
                   @field:Json(name = "i") val i: Long,
                   @field:Json(name = "j") val j: String,
                   @field:Json(name = "k") val k: String,
                   @field:Json(name = "l") val l: String)
