package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class GuardianRequest(

    @Json(name = "a")
    val roomId: Long,

    @Json(name = "b")
    val targetUserId: Long,

    @Json(name = "c")
    val type: Int,
)
