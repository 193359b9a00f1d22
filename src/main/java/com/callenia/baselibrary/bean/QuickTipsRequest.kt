/*
 * Pairs two Long ids, fromId and toId, written under JSON keys "a" and "b".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class QuickTipsRequest(@field:Json(name = "a") val fromId: Long, @field:Json(name = "b") val toId: Long)
