/*
 * Moshi-mapped record using keys a, c and d, with no b key.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class AnchorHot(@Json(name = "a") val a: Long,
                     @Json(name = "c") val c: Int,
                     @Json(name = "d") val d: String)
