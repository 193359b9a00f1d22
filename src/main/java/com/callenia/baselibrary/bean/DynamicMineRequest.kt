package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 个人动态请求
 */
data class DynamicMineRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int
)
