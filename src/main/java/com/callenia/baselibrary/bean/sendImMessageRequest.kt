package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * im 消息发送接口
 */
data class sendImMessageRequest(
    @field:Json(name = "a")
    val a:Long,
    @field:Json(name = "b")
    val b:Long,
    @field:Json(name = "c")
    val c:String,
    @field:Json(name = "d")
    val d:String,
    @field:Json(name = "e")
    val e:Int
)
