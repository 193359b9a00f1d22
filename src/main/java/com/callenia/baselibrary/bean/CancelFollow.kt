/*
 * Moshi payload holding two user ids, read from JSON keys a and b.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class CancelFollow(
    @field:Json(name = "a") val fromUserId: Long,
    @field:Json(name = "b") val toUserId: Long
)
