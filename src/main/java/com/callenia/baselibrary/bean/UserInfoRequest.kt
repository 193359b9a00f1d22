/*
 * Carries a user id plus start and end times, mapped to JSON keys a, b and c.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class UserInfoRequest(
    @field:Json(name = "a"      ) val userId: Long,
    @field:Json(name = "b"      ) val startTime: Long,
    @field:Json(name = "c"      ) val endTime: Long
)
