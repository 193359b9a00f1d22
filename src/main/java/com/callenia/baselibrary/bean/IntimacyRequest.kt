/*
 * Two Long values that Moshi binds to the JSON keys a and b.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class IntimacyRequest(
    @field:Json(name = "a") val a: Long,
    @field:Json(name = "b") val b: Long
)
