/*
 * Label, position and limit, mapped to JSON keys a, b and c.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class HelloCfg(
    @field:Json(name = "a")
    val label : String,
    @field:Json(name = "b")
    val position : Int,
    @field:Json(name = "c")
    val limit : Int,
)
