package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * NextLiveInfo
 */

data class NextLiveInfo(
    @Json(name = "a")
    val living:Boolean,
    @Json(name = "b")
    val liveId:Long,
    @Json(name = "c")
    val startTime:Long,
    @Json(name = "d")
    val recording:Boolean,
    @Json(name = "e")
    val locked:Boolean,
    @Json(name = "f")
    val paid:Boolean,
    @Json(name = "g")
    val coverUrl:String,
    @Json(name = "h")
    val userId:Long,
    @Json(name = "i")
    val title:String,
    @Json(name = "j")
    val roomId:String,
    @Json(name = "k")
    val diamond:Long = 0,
    @Json(name = "l")
    val isNoSpeak:Boolean = false,
)
