/*
 * Wraps a payload of any type T with an integer type code.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class Msg<T>(
    @Json(name = "type")
    val type: Int,
    @Json(name = "data")
    val data: T
)
