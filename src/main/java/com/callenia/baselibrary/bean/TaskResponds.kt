/*
 * Aggregates a task-page response: sign info, daily and newbie TaskInfoList objects, a gift pack,
 * privilege info, status flags and texts.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Keys a to l are single letters; the last four keep their names and have defaults, and var
 * properties stay mutable after decoding.
 */
data class TaskResponds(
    @field:Json(name = "a") val success: Boolean,
    @field:Json(name = "b") val signInfo: SignInfo,
    @field:Json(name = "c") val dailyTasks: TaskInfoList,
    @field:Json(name = "d") val videoGiftPack: VideoGiftPackInfo,
    @field:Json(name = "e") val newbieTasks: TaskInfoList,
    @field:Json(name = "f") val privilegeInfo: WomanPrivilegeInfo,
    @field:Json(name = "g") var rewarded: Boolean,
    @field:Json(name = "h") var finished: Boolean,
    @field:Json(name = "i") var enabled: Boolean,
    @field:Json(name = "j") var visible: Boolean,
    @field:Json(name = "k") var jumpUrl: String,
    @field:Json(name = "l") var toast: String,
    @field:Json(name = "showGoldBack") var showGoldBack: Boolean = false,
    @field:Json(name = "goldText1") var goldText1: String = "",
    @field:Json(name = "goldText2") var goldText2: String = "",
    @field:Json(name = "showSignToday") var showSignToday: Boolean = false
) {
}
