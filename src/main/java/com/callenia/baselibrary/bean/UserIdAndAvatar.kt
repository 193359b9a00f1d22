package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 用户id及头像
 */
data class UserIdAndAvatar (
    @field:Json(name = "a"      ) val userId:Long,
    @field:Json(name = "b"      ) val avatar:String,
    @field:Json(name = "c"      ) var position:Int,
    @field:Json(name = "d"      ) val enabled:Boolean,
    @field:Json(name = "e"      ) val level:Int,
    @field:Json(name = "top"    ) val top:Boolean = false
)
