/*
 * Wraps a single timestamp value for JSON serialization.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Moshi writes and reads timestamp under the key "a".
 */
data class Test(@field:Json(name = "a") val timestamp: Long) {
}
