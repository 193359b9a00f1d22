package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

// "" 和 -1 表示该项不修改
data class ModifyUserInfo @JvmOverloads constructor(
    @Json(name = "a") val a: Long, // 用户id
    @Json(name = "b") val b: String, // 昵称
    @Json(name = "c") val c: String, // 头像
    @Json(name = "d") val d: Int, // 性别
    @Json(name = "e") val e: String, // 生日
    @Json(name = "f") val f: String, // 签名
    @Json(name = "g") val g: String, // 情感状态
    @Json(name = "h") val h: Int,
    @Json(name = "i") val i: Int,
    @Json(name = "j") val j: String,
    @Json(name = "k") val k: String,
    @Json(name = "l") val l: String,
    @Json(name = "m") val m: String,
    @Json(name = "n") val n: String = "",
    @Json(name = "o") val o: String = "",
    @Json(name = "p") val p: String = "",
    @Json(name = "q") val q: String = "",
    @Json(name = "r") val r: Int = -1,
    @Json(name = "s") val s: String = "",
    @Json(name = "t") val t: Int = -1,
    @Json(name = "u") val u: String = "",
    @Json(name = "v") val v: String = "",
    @Json(name = "w") val w: String = "",
    @Json(name = "x") val x: String = "",
    @Json(name = "y") val y: String = "",
    @Json(name = "z") val z: String = "",
    @Json(name = "target") val target: String = ""
)
