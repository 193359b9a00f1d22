package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class signallingBean(
    @Json(name = "onlineUserOnly")
    val onlineUserOnly: Boolean,//	true表明只有在线用户才能收到邀请；false表明离线的用户上线后也能收到邀请
    @Json(name = "inviter")
    val inviter: String,//	邀请者的用户 ID，邀请者即调用 invite 邀请其他人的用户
    @Json(name = "inviteeList")
    val inviteeList: List<String>,//	被邀请者的用户 ID 列表（支持批量邀请）
    @Json(name = "data")
    val `data`: String,//	扩展数据
    @Json(name = "actionType")
    val actionType: Int,//	信令通知操作类型
    @Json(name = "timeout")
    val timeout: Int,//	信令超时相关
    @Json(name = "inviteID")
    val inviteID: String,//	信令的邀请 ID
    @Json(name = "businessID")
    val businessID: Int//	用户自定义，用于对通话进行区分
)
