package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class OnlineUserInfo(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val nickname: String,
    @Json(name = "c") val avatar: String,
    @Json(name = "d") val gender: Int,
    @Json(name = "e") val age: Int,
    @Json(name = "f") val city: String,
    @Json(name = "g") val province: String,
    @Json(name = "h") val level: Int,
    @Json(name = "i") val signature: String,
    @Json(name = "j") val vipLevel: Int,
    @Json(name = "k") val online: Boolean,
    @Json(name = "l") val lastLoginTime: String,
    @Json(name = "m") val followerCount: Int,
    @Json(name = "m") var remark: String,
    @Json(name = "n") var alias: String,
    @Json(name = "o") var title: String,
    @Json(name = "q") val cover: String,
    @Json(name = "r") val location: String,
    @Json(name = "s") val tags: List<String>,
    @Json(name = "t") val dynamics: List<DynamicInfo>,
    @Json(name = "u") val score: Int,
    @Json(name = "v") val note: String,
    @Json(name = "w") val verified: Boolean,
    @Json(name = "x") val friend: Boolean,
) {
    @Json(name = "followState") var followState: Int = 0
    @Json(name = "onlineState") var onlineState: String = ""
    @Json(name = "isVip") var isVip: Boolean = false
    @Json(name = "isSvip") var isSvip: Boolean = false
    @Json(name = "isPrivilege") var isPrivilege: Boolean = false
    @Json(name = "videoUrl") var videoUrl: String = ""
    @Json(name = "voiceUrl") var voiceUrl: String = ""
    @Json(name = "voiceDuration") var voiceDuration: Int = 0
}
