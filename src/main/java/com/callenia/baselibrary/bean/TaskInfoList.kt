/*
 * Groups TaskInfo entries with an update time, a count map and a coin total that defaults to 0.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class TaskInfoList(
    @field:Json(name = "a") val updateTime: Long,
    @field:Json(name = "b") val tasks: List<TaskInfo>,
    @field:Json(name = "c") val counts: Map<String, Int>,
    /*** 任务可得金币总数 */
    @field:Json(name = "d") val coins: Long = 0
) {
}
