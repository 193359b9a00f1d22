/*
 * Moshi reads five keys a through e; b and c carry integer codes, the others strings.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class certifiInfo(
    @Json(name = "a") val a: String,
    @Json(name = "b") val b: Int, // 1征婚 2实名
    @Json(name = "c") val c: Int, // 审核状态
    @Json(name = "d") val d: String,// 身份证
    @Json(name = "e") val e: String //手机号


)
