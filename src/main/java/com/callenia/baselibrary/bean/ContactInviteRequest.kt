package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 联系人邀请请求模型
 */
data class ContactInviteRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Int
)
