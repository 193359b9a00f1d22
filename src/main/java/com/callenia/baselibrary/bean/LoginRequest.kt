package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class LoginRequest(
    @Json(name = "a")
    val a: Long, // user id
    @Json(name = "b")
    val b: Int, // login type
    @Json(name = "c")
    val c: String, // login name
    @Json(name = "d")
    val d: String, // channel
    @Json(name = "e")
    val e: String, // password
    @Json(name = "f")
    val f: String?, // app version
    @Json(name = "g")
    val g: String?, // invite info
    @Json(name = "h")
    val h: String?, // device model
    @Json(name = "i")
    val i: String?, // track id
    @Json(name = "j")
    val j: String, // package name
    @Json(name = "k")
    val k: String // token
)
