/*
 * Three Long values under JSON keys "a", "b" and "c", with the annotations placed on the backing
 * fields.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class IdT(@field:Json(name = "a") val a: Long, @field:Json(name = "b") val b: Long, @field:Json(name = "c") val c: Long)
