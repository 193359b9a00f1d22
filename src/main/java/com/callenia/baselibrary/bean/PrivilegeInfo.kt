package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Moshi reads and writes title as JSON key "a", description as "b".
 */
data class PrivilegeInfo(
    @Json(name = "a") val title: String,
    @Json(name = "b") val description: String
) {

    // Printed with the JSON keys as labels
    override fun toString(): String =
        "PrivilegeInfo(a=$title, b=$description)"
}
