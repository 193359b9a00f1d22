package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class TaskInfoRequest(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val taskType: Int
) {
}
