package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class impageinfo(
    @Json(name = "a") val a: Long, // free messages left
    @Json(name = "b") val b: Boolean,
    @Json(name = "c") val c: Long, // text message price
    @Json(name = "d") val d: Long, // voice call price
    @Json(name = "e") val e: Long, // video call price
    @Json(name = "f") val f: Long, // my balance
    @Json(name = "g") val g: String, // notice content
    @Json(name = "h") val h: Int, // sex
    @Json(name = "j") var j: Boolean, // first chat pending
    @Json(name = "k") val k: Int, // age
    @Json(name = "l") val l: String, // city
    @Json(name = "m") val m: Int, // charm level
    @Json(name = "n") val n: Int, // user level
    @Json(name = "o") val o: String, // signature
    @Json(name = "p") val p: String,
    @Json(name = "q") var q: Boolean,
    @Json(name = "r") var r: Long, // intimacy
    @Json(name = "s") val s: Int,
    @Json(name = "t") val t: Int, // intimacy to unlock calls
    @Json(name = "u") val u: Int, // intimacy to unlock pictures
    @Json(name = "v") val v: Int,
    @Json(name = "w") var w: Long,
    @Json(name = "x") val x: Int, // 1: forbidden
    @Json(name = "y") val y: Long,
    @Json(name = "z") val z: String, // avatar
    @Json(name = "rew") val rew: String,
    @Json(name = "isHaveHelloContent") val isHaveHelloContent: Boolean,
    @Json(name = "isOnline") val isOnline: Boolean,
    @Json(name = "rewStr") val rewStr: String,
    @Json(name = "tName") val tName: String,
    @Json(name = "dynamicObj") val dynamicObj: DynamicObj?,
    @Json(name = "hideLev") val hideLev: Int,
    @Json(name = "giftMsgCount") val giftMsgCount: Int,
    @Json(name = "i") val i: Boolean,
    @Json(name = "isSuperUser") val isSuperUser: Boolean,
    @Json(name = "isBlocked") val isBlocked: Boolean,
    @Json(name = "riskTip") val riskTip: String,
    @Json(name = "isFollow") val isFollow: Boolean,
    @Json(name = "callReportTime") val callReportTime: Int = 0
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
