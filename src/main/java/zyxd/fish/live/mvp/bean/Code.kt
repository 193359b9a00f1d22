/*
 * Moshi request body with one-letter JSON keys, defaulting to empty strings.
 */
package zyxd.fish.live.mvp.bean

import com.squareup.moshi.Json

data class Code(
    @Json(name = "b")
    var b: String = "", // 手机号
    @Json(name = "c")
    var c: String = "" // 渠道
)
