/*
 * Holds a description plus lists of picture and video strings, which Moshi reads and writes under
 * the keys a, b and c.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class PicOrVideoList(@field:Json(name = "a") val description: String,
                          @field:Json(name = "b") val pictures: List<String>,
                          @field:Json(name = "c") val videos: List<String>) {

    // Printed with the JSON keys as labels
    override fun toString(): String =
        "PicOrVideoList(a=$description, b=$pictures, c=$videos)"
}
