/*
 * Maps a JSON response with an OnlineUserInfo list under "a", Ints under "b" to "d" and Booleans
 * under "e" and "f".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RespondOnlineUserList(@Json(name = "a") val a: List<OnlineUserInfo>,
                                 @Json(name = "b") val b: Int,
                                 @Json(name = "c") val c: Int,
                                 @Json(name = "d") val d: Int,
                                 @Json(name = "e") val e: Boolean,
                                 @Json(name = "f") val f: Boolean)
