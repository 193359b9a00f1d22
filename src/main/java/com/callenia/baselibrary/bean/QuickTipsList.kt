/*
 * Holds the list of tips found under JSON key "a".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class QuickTipsList(@field:Json(name = "a") val tips: List<QuickTips>)
