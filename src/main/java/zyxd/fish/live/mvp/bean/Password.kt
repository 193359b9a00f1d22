package zyxd.fish.live.mvp.bean

import com.squareup.moshi.Json

data class Password(
    @Json(name = "b")
    var b: String = "", // phone number
    @Json(name = "c")
    var c: String = "", // verify code
    @Json(name = "d")
    var d: String = "" // new password
)
