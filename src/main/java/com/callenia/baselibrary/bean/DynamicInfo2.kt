/*
 * Like DynamicInfo, except that key "b" maps to a list of strings rather than one string.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class DynamicInfo2(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: List<String>
)
