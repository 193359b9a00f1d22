/*
 * Moshi request body with three one-letter keys, all defaulting to empty strings.
 */
package zyxd.fish.live.mvp.bean

import com.squareup.moshi.Json

data class Password(
    @Json(name = "b")
    var b: String = "", // 手机号
    @Json(name = "c")
    var c: String = "", // 验证码
    @Json(name = "d")
    var d: String = "" // 新密码
)
