/*
 * Moshi request body with one-letter JSON keys. The gaps in the keys are as written. Defaults are
 * 0 and empty strings.
 */
package zyxd.fish.live.mvp.bean

import com.squareup.moshi.Json

data class LoginRegister(
    @Json(name = "b")
    var b: Int = 0, // 登录类型
    @Json(name = "c")
    var c: String = "", // 手机号
    @Json(name = "d")
    var d: String = "", // 密码
    @Json(name = "f")
    var f: String = "", // 验证码
    @Json(name = "l")
    var l: String = "" // 版本号
)
