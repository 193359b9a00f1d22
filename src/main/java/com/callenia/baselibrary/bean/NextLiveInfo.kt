package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * NextLiveInfo
 */

data class NextLiveInfo(
    @field:Json(name = "a")
    val living:Boolean,
    @field:Json(name = "b")
    val liveId:Long,
    @field:Json(name = "c")
    val startTime:Long,
    @field:Json(name = "d")
    val recording:Boolean,
    @field:Json(name = "e")
    val locked:Boolean,
    @field:Json(name = "f")
    val paid:Boolean,
    @field:Json(name = "g")
    val coverUrl:String,
    @field:Json(name = "h")
    val userId:Long,
    @field:Json(name = "i")
    val title:String,
    @field:Json(name = "j")
    val roomId:String,
    @field:Json(name = "k")
    val diamond:Long = 0,
    @field:Json(name = "l")
    val isNoSpeak:Boolean = false,
)
