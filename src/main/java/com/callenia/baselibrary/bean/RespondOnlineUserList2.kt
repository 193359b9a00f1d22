/*
 * Maps a JSON response that holds only an OnlineUserInfo list under "a".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RespondOnlineUserList2(@Json(name = "a") val a: List<OnlineUserInfo>)
