/*
 * Models one user entry for Moshi: constructor properties map to single-letter JSON keys, while
 * the fields declared in the body use their full names as keys and start at the defaults shown.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Each key comes from its annotation, not from the property's position, so remark maps to p while
 * alias and title map to n and o. Because remark, alias and title are var, changing them also
 * changes equals and hashCode.
 */
data class OnlineUserInfo(
    @field:Json(name = "a") val userId: Long,
    @field:Json(name = "b") val nickname: String,
    @field:Json(name = "c") val avatar: String,
    @field:Json(name = "d") val gender: Int,
    @field:Json(name = "e") val age: Int,
    @field:Json(name = "f") val city: String,
    @field:Json(name = "g") val province: String,
    @field:Json(name = "h") val level: Int,
    @field:Json(name = "i") val signature: String,
    @field:Json(name = "j") val vipLevel: Int,
    @field:Json(name = "k") val online: Boolean,
    @field:Json(name = "l") val lastLoginTime: String,
    @field:Json(name = "m") val followerCount: Int,
    @field:Json(name = "p") var remark: String,
    @field:Json(name = "n") var alias: String,
    @field:Json(name = "o") var title: String,
    @field:Json(name = "q") val cover: String,
    @field:Json(name = "r") val location: String,
    @field:Json(name = "s") val tags: List<String>,
    @field:Json(name = "t") val dynamics: List<DynamicInfo>,
    @field:Json(name = "u") val score: Int,
    @field:Json(name = "v") val note: String,
    @field:Json(name = "w") val verified: Boolean,
    @field:Json(name = "x") val friend: Boolean,
) {
    /**
     * These fields are declared outside the constructor, so the data class equals, hashCode,
     * toString and copy ignore them, and a copy resets them to these defaults.
     */
    @field:Json(name = "followState") var followState: Int = 0
    @field:Json(name = "onlineState") var onlineState: String = ""
    @field:Json(name = "isVip") var isVip: Boolean = false
    @field:Json(name = "isSvip") var isSvip: Boolean = false
    @field:Json(name = "isPrivilege") var isPrivilege: Boolean = false
    @field:Json(name = "videoUrl") var videoUrl: String = ""
    @field:Json(name = "voiceUrl") var voiceUrl: String = ""
    @field:Json(name = "voiceDuration") var voiceDuration: Int = 0
}
