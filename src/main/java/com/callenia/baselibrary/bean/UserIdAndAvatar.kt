package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 用户id及头像
 */
data class UserIdAndAvatar (
    @Json(name = "a"      ) val userId:Long,
    @Json(name = "b"      ) val avatar:String,
    @Json(name = "c"      ) var position:Int,
    @Json(name = "d"      ) val enabled:Boolean,
    @Json(name = "e"      ) val level:Int,
    @Json(name = "top"    ) val top:Boolean = false
)
