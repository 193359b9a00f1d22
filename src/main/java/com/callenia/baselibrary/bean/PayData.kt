/*
 * Wraps a single payload string, carried under JSON key a.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class PayData(
    @field:Json(name = "a") val payload: String
)
