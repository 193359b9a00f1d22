/*
 * Carries a good id and a count under the JSON keys "a" and "b".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class GoodRequest(@field:Json(name = "a") val goodId: Long, @field:Json(name = "b") val count: Int)
