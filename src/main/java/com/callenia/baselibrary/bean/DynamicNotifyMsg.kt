package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * imgUrl:头像url
 * content:通知文字
 * tagUserId: 通知朋友动态的目标用户id
 */
data class DynamicNotifyMsg(
    @Json(name = "CMD")
    val CMD: String,
    @Json(name = "imgUrl")
    val imgUrl: String,
    @Json(name = "content")
    val content: String,
    @Json(name = "time")
    var time: String,
    @Json(name = "username")
    val username: String,
    @Json(name = "tagUserId")
    val tagUserId: Int
)
