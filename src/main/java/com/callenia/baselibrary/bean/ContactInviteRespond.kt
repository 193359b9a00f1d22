/*
 * Holds two integers that Moshi reads from the JSON keys "a" and "b".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class ContactInviteRespond(
    @field:Json(name = "a") val a: Int,
    @field:Json(name = "b") val b: Int,
)
