/*
 * Moshi model: key "a" maps to a HomeSearchItem list, and keys "b" and "c" map to integers.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class HomeSearchList(@Json(name = "a")
                          val a: List<HomeSearchItem>, @Json(name = "b")
                          val b: Int, @Json(name = "c")
                          val c: Int)
