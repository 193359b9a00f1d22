package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class TaskInfoList(
    @Json(name = "a") val updateTime: Long,
    @Json(name = "b") val tasks: List<TaskInfo>,
    @Json(name = "c") val counts: Map<String, Int>,
    /*** 任务可得金币总数 */
    @Json(name = "d") val coins: Long = 0
) {
}
