/*
 * Wraps a single Long that Moshi maps to the JSON key a.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class H5menuResult(
    @field:Json(name = "a")
    val value : Long
)
