/*
 * Holds six mutable lists of banner records that Moshi reads from JSON keys a through f, one list
 * per placement.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class bannerList(
    @Json(name = "a") val a: MutableList<banner>,//直聊页面
    @Json(name = "b") val b: MutableList<banner>,//刷图页面
    @Json(name = "c") val c: MutableList<banner>,//动态列表
    @Json(name = "d") val d: MutableList<banner>,//IM顶部模块
    @Json(name = "e") val e: MutableList<banner>,//IM Tab
    @Json(name = "f") val f: MutableList<banner>,//消息页

    )
