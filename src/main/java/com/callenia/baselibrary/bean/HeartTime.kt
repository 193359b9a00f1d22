/*
 * Holds Int start and end times under JSON keys a and b.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class HeartTime(
    @field:Json(name = "a")
    val startTime : Int,
    @field:Json(name = "b")
    val endTime : Int,
)
