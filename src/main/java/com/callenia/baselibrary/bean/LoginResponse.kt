/*
 * Maps a login reply's JSON object onto a Kotlin data class through Moshi @Json names that match
 * the property names. It holds ids, level and state codes as numbers, plus text fields such as
 * tokens, refusal messages, a URL and storage bucket and endpoint strings.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * All twenty-one properties are non-null and have no defaults, so every one must be supplied when
 * an instance is constructed.
 */
data class LoginResponse(
    @Json(name = "userId")
    val userId: Long,
    @Json(name = "token")
    val token: String,
    @Json(name = "sig")
    val sig: String,
    @Json(name = "ossPath")
    val ossPath: String,
    @Json(name = "region")
    val region: String, // 头像
    @Json(name = "sessionToken")
    val sessionToken: String, // 昵称
    @Json(name = "sex")
    val sex: Int,
    @Json(name = "userLv")
    val userLv: Int,
    @Json(name = "heartbeat")
    val heartbeat: Int, // 头像等级
    @Json(name = "authTag")
    val authTag: Int,
    @Json(name = "loginVerifyState")
    val loginVerifyState: Int,
    @Json(name = "videoVerifyState")
    val videoVerifyState: Int,
    @Json(name = "realNameVerifyState")
    val realNameVerifyState: Int,
    @Json(name = "videoVerifyRefuse")
    val videoVerifyRefuse: String,
    @Json(name = "realNameVerifyRefuse")
    val realNameVerifyRefuse: String,
    @Json(name = "authUrl")
    val authUrl: String,
    @Json(name = "rgTime")
    val rgTime: Long,
    @Json(name = "serverName")
    val serverName: String,
    @Json(name = "bucket")
    val bucket: String,
    @Json(name = "endpoint")
    val endpoint: String,
    @Json(name = "k")
    val k: Int
)
