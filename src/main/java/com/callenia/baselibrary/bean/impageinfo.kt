package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class impageinfo(
    @field:Json(name = "a") val a: Long, // free messages left
    @field:Json(name = "b") val b: Boolean,
    @field:Json(name = "c") val c: Long, // text message price
    @field:Json(name = "d") val d: Long, // voice call price
    @field:Json(name = "e") val e: Long, // video call price
    @field:Json(name = "f") val f: Long, // my balance
    @field:Json(name = "g") val g: String, // notice content
    @field:Json(name = "h") val h: Int, // sex
    @field:Json(name = "j") var j: Boolean, // first chat pending
    @field:Json(name = "k") val k: Int, // age
    @field:Json(name = "l") val l: String, // city
    @field:Json(name = "m") val m: Int, // charm level
    @field:Json(name = "n") val n: Int, // user level
    @field:Json(name = "o") val o: String, // signature
    @field:Json(name = "p") val p: String,
    @field:Json(name = "q") var q: Boolean,
    @field:Json(name = "r") var r: Long, // intimacy
    @field:Json(name = "s") val s: Int,
    @field:Json(name = "t") val t: Int, // intimacy to unlock calls
    @field:Json(name = "u") val u: Int, // intimacy to unlock pictures
    @field:Json(name = "v") val v: Int,
    @field:Json(name = "w") var w: Long,
    @field:Json(name = "x") val x: Int, // 1: forbidden
    @field:Json(name = "y") val y: Long,
    @field:Json(name = "z") val z: String, // avatar
    @field:Json(name = "rew") val rew: String,
    @field:Json(name = "isHaveHelloContent") val isHaveHelloContent: Boolean,
    @field:Json(name = "isOnline") val isOnline: Boolean,
    @field:Json(name = "rewStr") val rewStr: String,
    @field:Json(name = "tName") val tName: String,
    @field:Json(name = "dynamicObj") val dynamicObj: DynamicObj?,
    @field:Json(name = "hideLev") val hideLev: Int,
    @field:Json(name = "giftMsgCount") val giftMsgCount: Int,
    @field:Json(name = "i") val i: Boolean,
    @field:Json(name = "isSuperUser") val isSuperUser: Boolean,
    @field:Json(name = "isBlocked") val isBlocked: Boolean,
    @field:Json(name = "riskTip") val riskTip: String,
    @field:Json(name = "isFollow") val isFollow: Boolean,
    @field:Json(name = "callReportTime") val callReportTime: Int = 0
) {
    // names some callers read for the fields above
    val sex: Int get() = h
    var isFirstChatPending: Boolean
        get() = j
        set(value) { j = value }
    var startTime: Long
        get() = r
        set(value) { r = value }
    val intimacyThreshold: Int get() = t
    var money: Long
        get() = w
        set(value) { w = value }
    val balance: Long get() = y
}
