/*
 * Carries a JSON object whose keys are mostly single letters. Each key is bound through
 * @field:Json, so the annotation sits on the property's backing field. Four properties (j, q, r,
 * w) are mutable and the rest are read-only. dynamicObj may be null, and callReportTime falls back
 * to 0 when it is left out of the constructor. The body adds named properties that read, and in
 * some cases write, the lettered ones, so callers can use either name for the same stored value.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class impageinfo(
    @field:Json(name = "a") val a: Long, // 剩余免费条数
    @field:Json(name = "b") val b: Boolean,
    @field:Json(name = "c") val c: Long, // 文字消息价格
    @field:Json(name = "d") val d: Long, // 语音通话价格
    @field:Json(name = "e") val e: Long, // 视频通话价格
    @field:Json(name = "f") val f: Long, // 我的余额
    @field:Json(name = "g") val g: String, // 提示内容
    @field:Json(name = "h") val h: Int, // 性别
    @field:Json(name = "j") var j: Boolean, // 是否待首次聊天
    @field:Json(name = "k") val k: Int, // 年龄
    @field:Json(name = "l") val l: String, // 城市
    @field:Json(name = "m") val m: Int, // 魅力等级
    @field:Json(name = "n") val n: Int, // 用户等级
    @field:Json(name = "o") val o: String, // 签名
    @field:Json(name = "p") val p: String,
    @field:Json(name = "q") var q: Boolean,
    @field:Json(name = "r") var r: Long, // 亲密度
    @field:Json(name = "s") val s: Int,
    @field:Json(name = "t") val t: Int, // 解锁通话所需亲密度
    @field:Json(name = "u") val u: Int, // 解锁图片所需亲密度
    @field:Json(name = "v") val v: Int,
    @field:Json(name = "w") var w: Long,
    @field:Json(name = "x") val x: Int, // 1：禁止
    @field:Json(name = "y") val y: Long,
    @field:Json(name = "z") val z: String, // 头像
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
    // 部分调用处使用的字段名
    val sex: Int get() = h
    // Reads and writes j directly with no separate storage, so a change made here is also a change
    // to the data class's equals, hashCode and toString, which use the constructor properties.
    var isFirstChatPending: Boolean
        get() = j
        set(value) { j = value }
    // Alias for r: assigning startTime overwrites r itself.
    var startTime: Long
        get() = r
        set(value) { r = value }
    // Read-only alias of t.
    val intimacyThreshold: Int get() = t
    // Alias for w: setting money replaces w in place.
    var money: Long
        get() = w
        set(value) { w = value }
    // Read-only alias of y. Unlike money it has no setter, because y is a val.
    val balance: Long get() = y
}
