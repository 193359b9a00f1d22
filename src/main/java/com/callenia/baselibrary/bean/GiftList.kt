/*
 * Moshi model pairing a list of Gift records with a numeric version.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class GiftList (
    @field:Json(name = "a")
    val gifts: List<Gift>,
    @field:Json(name = "b")
    val version: Long
)
