/*
 * Moshi-mapped wrapper: key a holds a list of Admin records, b an Int.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class AdminList(@Json(name = "a") val a: List<Admin>,
                     @Json(name = "b") val b: Int)
