/*
 * Holds one gift message that Moshi reads from or writes to JSON. Each property's @Json name is
 * the same as its Kotlin name, so the JSON keys match the properties exactly, including the
 * lowercase sendtype.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Only giftNum is a var, so a message's gift count can be changed in place while the other fields
 * stay fixed. Because this is a data class, equality and copy() cover all seventeen properties.
 */
data class GiftMsg(
    @Json(name = "giftId")
    val giftId: Int,
    @Json(name = "giftName")
    val giftName: String,
    @Json(name = "giftNum")
    var giftNum: Int,
    @Json(name = "senderId")
    val senderId: String,
    @Json(name = "senderLog")
    val senderLog: String,
    @Json(name = "groupId")
    val groupId: String,
    @Json(name = "userId")
    val userId: String,
    @Json(name = "senderName")
    val senderName: String,
    @Json(name = "giftType")
    val giftType: Int,
    @Json(name = "giftUrl")
    val giftUrl: String,
    @Json(name = "userLv")
    val userLv: Int,
    @Json(name = "userAvatarLv")
    val userAvatarLv: Int,
    @Json(name = "key")
    val key: String,
    @Json(name = "userInLiveType")
    val userInLiveType: Int,
    @Json(name = "sendtype")
    val sendtype: Int,
    @Json(name = "giftPrice")
    val giftPrice: String,
    @Json(name = "aimsName")
    val aimsName: String
)
