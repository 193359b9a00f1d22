/*
 * Holds a start and end time decoded from JSON keys a and b.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class Test2(@field:Json(name = "a") val startTime: Long, @field:Json(name = "b") val endTime: Long) {
}
