package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * The Json annotations fix the keys a, b and c, so renaming properties leaves the JSON unchanged.
 */
data class EditPwd(
    @Json(name = "a")
    val a: Long, // user id
    @Json(name = "b")
    val b: String, // old password
    @Json(name = "c")
    val c: String // new password
)
