package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class TaskResponds(
    @Json(name = "a") val success: Boolean,
    @Json(name = "b") val signInfo: SignInfo,
    @Json(name = "c") val dailyTasks: TaskInfoList,
    @Json(name = "d") val videoGiftPack: VideoGiftPackInfo,
    @Json(name = "e") val newbieTasks: TaskInfoList,
    @Json(name = "f") val privilegeInfo: WomanPrivilegeInfo,
    @Json(name = "g") var rewarded: Boolean,
    @Json(name = "h") var finished: Boolean,
    @Json(name = "i") var enabled: Boolean,
    @Json(name = "j") var visible: Boolean,
    @Json(name = "k") var jumpUrl: String,
    @Json(name = "l") var toast: String,
    @Json(name = "showGoldBack") var showGoldBack: Boolean = false,
    @Json(name = "goldText1") var goldText1: String = "",
    @Json(name = "goldText2") var goldText2: String = ""
) {
}
