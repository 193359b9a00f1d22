/*
 * Moshi-mapped holder of four JSON strings under keys a to d; only a is reassignable.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class DynamicObj(
    @field:Json(name = "a")
    var a: String,
    @field:Json(name = "b")
    val b: String,
    @field:Json(name = "c")
    val c: String,
    @field:Json(name = "d")
    val d: String
)
