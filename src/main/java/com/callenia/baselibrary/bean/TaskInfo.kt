/*
 * Describes one task decoded by Moshi from JSON keys a through k; TaskInfoList carries these in
 * its tasks list.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * All eleven properties are read-only vals, so an updated task needs a new instance, for example
 * via copy.
 */
data class TaskInfo(
    @field:Json(name = "a") val taskId: Int,
    @field:Json(name = "b") val title: String,
    @field:Json(name = "c") val description: String,
    @field:Json(name = "d") val iconUrl: String,
    @field:Json(name = "e") val reward: Int,
    @field:Json(name = "f") val progress: Int,
    @field:Json(name = "g") val total: Int,
    @field:Json(name = "h") val actionUrl: String,
    @field:Json(name = "i") val state: Int,
    @field:Json(name = "j") val sortOrder: Int,
    @field:Json(name = "k") val buttonText: String
) {
}
