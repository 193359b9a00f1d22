/*
 * Holds quick-match settings: lower and upper age bounds plus an on/off flag, under keys "a" to
 * "c".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class QuickMatchCfg(
    @field:Json(name = "a") val minAge: Int,
    @field:Json(name = "b") val maxAge: Int,
    @field:Json(name = "c") val enabled: Boolean
)
