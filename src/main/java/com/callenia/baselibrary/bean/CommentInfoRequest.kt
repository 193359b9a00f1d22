package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class CommentInfoRequest(
    @Json(name = "a") val commentId: Long,
    @Json(name = "b") val videoId: Long
)
