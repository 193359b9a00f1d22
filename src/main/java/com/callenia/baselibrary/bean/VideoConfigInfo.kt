package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 视频聊天配置信息
 *
 */
data class VideoConfigInfo(

    /**
     * 聊天免费时长
     * 秒
     */
    @field:Json(name = "a")
    val freeDuration: Int,

    /**
     * 聊天送钻石数量
     */
    @field:Json(name = "b")
    val freeCount: Int,

    /**
     * 普通价格列表
     */
    @field:Json(name = "c")
    val normalPrices: List<PriceData>,

    /**
     * VIP价格列表
     */
    @field:Json(name = "d")
    val vipPrices: List<PriceData>,

    /**
     * 聊天预览时长
     * 秒
     */
    @field:Json(name = "e")
    val previewDuration: Int,

    /**
     * 聊天预览弹窗次数
     */
    @field:Json(name = "f")
    val previewCount: Int,

    /**
     * 超时匹配时间
     * 毫秒
     */
    @field:Json(name = "g")
    val timeoutMillis: Long,

    /**
     * 超级VIP价格列表
     */
    @field:Json(name = "h")
    val superVipPrices: List<PriceData>,

    /**
     * 奖励视频通话时长
     */
    @field:Json(name = "i")
    val bonusDuration: Int,

    /**
     * 奖励视频通话次数
     */
    @field:Json(name = "j")
    val bonusCount: Int,

    /**
     * 奖励视频通话任务计划
     */
    @field:Json(name = "k")
    val bonusPrices: List<PriceData>,

    /**
     * 排序
     */
    @field:Json(name = "l")
    val sortOrder: Int
)
