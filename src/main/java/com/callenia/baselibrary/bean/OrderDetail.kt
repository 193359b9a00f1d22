/*
 * Moshi model of one order; single-letter JSON keys a to d carry timestamps, nested pay info and
 * status.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class OrderDetail(
    @field:Json(name = "a") val createTime: Long,
    @field:Json(name = "b") val updateTime: Long,
    @field:Json(name = "c") val payInfo: WxPayInfo,
    @field:Json(name = "d") val status: Int
)
