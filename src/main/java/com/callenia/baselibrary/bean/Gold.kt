/*
 * Moshi reads a recharge-rate record whose seven values sit under the single-letter JSON keys "a"
 * to "g", in the order the numbered comments give.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * The amount and the timestamp are Long, while the level range and the rate are Int.
 */
data class Gold (
    /** 1,24hr冲多少 */
    @field:Json(name = "a")
    val amount : Long,
    /** 2,目标等级 */
    @field:Json(name = "b")
    val level : Int,
    /** 3,汇率 */
    @field:Json(name = "c")
    val rate : Int,
    /** 4,用户等级范围起始 */
    @field:Json(name = "d")
    val minLevel : Int,
    /** 5,用户等级范围结束 */
    @field:Json(name = "e")
    val maxLevel : Int,
    /** 6,绑定时间 */
    @field:Json(name = "f")
    val timestamp : Long,
    /** 7,货币符号 */
    @field:Json(name = "g")
    val currency : String,
)
