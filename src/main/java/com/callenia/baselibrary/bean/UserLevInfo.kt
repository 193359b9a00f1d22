package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 用户等级
 *
 */
data class UserLevInfo(
    @field:Json(name = "a"      ) val name: String,
    @field:Json(name = "b"      ) val level: Int,
    @field:Json(name = "c"      ) val exp: Long,
    @field:Json(name = "d"      ) val icon: String,
    @field:Json(name = "e"      ) val desc: String
)
