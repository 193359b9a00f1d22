package zyxd.fish.live.mvp.bean

import com.squareup.moshi.Json

data class User(
    @Json(name = "a")
    var a: Long = 0L, // 用户id
    @Json(name = "b")
    var b: String = "", // 用户token
    @Json(name = "c")
    var c: String = "", // IM 签名
    @Json(name = "d")
    var d: String = "", // 昵称
    @Json(name = "e")
    var e: String = "", // 头像
    @Json(name = "f")
    var f: Int = 0, // 性别
    @Json(name = "h")
    var h: Int = 0, // 用户等级
    @Json(name = "i")
    var i: Int = 0, // 头像等级
    @Json(name = "j")
    var j: String = "", // OSS 路径
    @Json(name = "k")
    var k: Int = 0, // 用户标记
    @Json(name = "l")
    var l: Int = 0, // 实名认证状态
    @Json(name = "m")
    var m: Int = 0, // 视频认证状态
    @Json(name = "userId")
    var userId: Long = 0L
)
