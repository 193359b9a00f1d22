/*
 * Moshi maps keys a and b, and @field: places each Json annotation on the backing field.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class callvideoJP(
    @field:Json(name = "a") val a: Int,
    @field:Json(name = "b") val b: Boolean
)
