package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 用户等级
 *
 */
data class UserLevInfo(
    @Json(name = "a"      ) val name: String,
    @Json(name = "b"      ) val level: Int,
    @Json(name = "c"      ) val exp: Long,
    @Json(name = "d"      ) val icon: String,
    @Json(name = "e"      ) val desc: String
)
