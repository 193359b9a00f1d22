/*
 * Moshi request that pairs a comment id with a video id under keys a and b.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class CommentInfoRequest(
    @field:Json(name = "a") val commentId: Long,
    @field:Json(name = "b") val videoId: Long
)
