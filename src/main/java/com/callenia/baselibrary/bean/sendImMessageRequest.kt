package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * im 消息发送接口
 */
data class sendImMessageRequest(
    @Json(name = "a")
    val a:Long,
    @Json(name = "b")
    val b:Long,
    @Json(name = "c")
    val c:String,
    @Json(name = "d")
    val d:String,
    @Json(name = "e")
    val e:Int
)
