package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class UserInfoRequest(
    @Json(name = "a"      ) val userId: Long,
    @Json(name = "b"      ) val startTime: Long,
    @Json(name = "c"      ) val endTime: Long
)
