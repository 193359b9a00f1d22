package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * OnlineUser
 */

data class OnlineUser(
    @Json(name = "a")
    val userId: Long,
    @Json(name = "b")
    val nickName: String,
    @Json(name = "c")
    val avatarUrl: String,
    @Json(name = "d")
    val level: Int,
    @Json(name = "e")
    val gender: Int,
    @Json(name = "f")
    val city: String,
    @Json(name = "g")
    val signature: String,
    @Json(name = "h")
    val onlineStatus: Int,
    @Json(name = "i")
    val deviceType: String,
    @Json(name = "j")
    var seatIndex: Int,
    @Json(name = "k")
    var muted: Boolean

)
