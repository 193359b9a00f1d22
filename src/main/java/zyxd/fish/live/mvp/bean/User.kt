package zyxd.fish.live.mvp.bean

import com.squareup.moshi.Json

data class User(
    @Json(name = "a")
    var a: Long = 0L, // user id
    @Json(name = "b")
    var b: String = "", // token
    @Json(name = "c")
    var c: String = "", // IM sig
    @Json(name = "d")
    var d: String = "", // nick
    @Json(name = "e")
    var e: String = "", // avatar
    @Json(name = "f")
    var f: Int = 0, // sex
    @Json(name = "h")
    var h: Int = 0, // user level
    @Json(name = "i")
    var i: Int = 0, // avatar level
    @Json(name = "j")
    var j: String = "", // oss path
    @Json(name = "k")
    var k: Int = 0, // user mark
    @Json(name = "l")
    var l: Int = 0, // real name verify state
    @Json(name = "m")
    var m: Int = 0, // video verify state
    @Json(name = "userId")
    var userId: Long = 0L
)
