package zyxd.fish.live.mvp.bean

import com.squareup.moshi.Json

data class Code(
    @Json(name = "b")
    var b: String = "", // phone number
    @Json(name = "c")
    var c: String = "" // channel
)
