/*
 * Holds the web page addresses for the menu entries, each mapped by Moshi to the JSON key of the
 * same name.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class H5MenuCfg(
    //收益
    @Json(name = "incomeUrl")
    val incomeUrl : String,
    //订单
    @Json(name = "payH5")
    val payH5 : String,
    //金币记录
    @Json(name = "goldLog")
    val goldLog : String,
    //兑换记录
    @Json(name = "payRecord")
    val payRecord : String,
    //邀请好友
    @Json(name = "inviteH5")
    val inviteH5 : String,
    //帮助中心
    @Json(name = "helpCenter")
    val helpCenter : String,
)
