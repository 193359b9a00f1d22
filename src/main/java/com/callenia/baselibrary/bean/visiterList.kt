/*
 * Moshi data class holding a list of visiter records under JSON key a, plus two integers under
 * keys b and c.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class visiterList(
    @Json(name = "a")
    val a: List<visiter>,
    @Json(name = "b")
    val b: Int,
    @Json(name = "c")
    val c: Int
)
