package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * NextLive
 */

data class NextLive(
    @Json(name = "a")
    val liveId:Long,
    @Json(name = "b")
    val status:Int,
    @Json(name = "c")
    val startTime:Long,
)
