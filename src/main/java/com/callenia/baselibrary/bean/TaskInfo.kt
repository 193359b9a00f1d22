package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class TaskInfo(
    @Json(name = "a") val taskId: Int,
    @Json(name = "b") val title: String,
    @Json(name = "c") val description: String,
    @Json(name = "d") val iconUrl: String,
    @Json(name = "e") val reward: Int,
    @Json(name = "f") val progress: Int,
    @Json(name = "g") val total: Int,
    @Json(name = "h") val actionUrl: String,
    @Json(name = "i") val state: Int,
    @Json(name = "j") val sortOrder: Int,
    @Json(name = "k") val buttonText: String
) {
}
