/*
 * Request body serialized with Moshi, with each property written under a one-letter JSON key.
 * Properties f to i may be null, and all others require a value.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class LoginRequest(
    @Json(name = "a")
    val a: Long, // 用户id
    @Json(name = "b")
    val b: Int, // 登录类型
    @Json(name = "c")
    val c: String, // 登录账号
    @Json(name = "d")
    val d: String, // 渠道
    @Json(name = "e")
    val e: String, // 密码
    @Json(name = "f")
    val f: String?, // 版本号
    @Json(name = "g")
    val g: String?, // 邀请信息
    @Json(name = "h")
    val h: String?, // 机型
    @Json(name = "i")
    val i: String?, // 追踪id
    @Json(name = "j")
    val j: String, // 包名
    @Json(name = "k")
    val k: String // 用户token
)
