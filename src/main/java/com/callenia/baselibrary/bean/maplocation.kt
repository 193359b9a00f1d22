/*
 * Moshi model that wraps a single string read from the JSON key "a".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class maplocation(
    @Json(name = "a")
    val a: String
) {
}
