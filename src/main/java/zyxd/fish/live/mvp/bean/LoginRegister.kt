package zyxd.fish.live.mvp.bean

import com.squareup.moshi.Json

data class LoginRegister(
    @Json(name = "b")
    var b: Int = 0, // login type
    @Json(name = "c")
    var c: String = "", // phone number
    @Json(name = "d")
    var d: String = "", // password
    @Json(name = "f")
    var f: String = "", // verify code
    @Json(name = "l")
    var l: String = "" // app version
)
