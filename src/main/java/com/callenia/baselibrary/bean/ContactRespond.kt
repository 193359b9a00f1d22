/*
 * Holds two non-null strings that Moshi reads from the JSON keys "a" and "b".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class ContactRespond(
    @field:Json(name = "a") val a: String,
    @field:Json(name = "b") val b: String
    )
