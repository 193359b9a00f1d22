package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 联系人邀请请求模型
 */
data class ContactInviteRequest(
    @field:Json(name = "a") val a: Long,
    @field:Json(name = "b") val b: Long,
    @field:Json(name = "c") val c: Int
)
