/*
 * Wraps the HomeTabObject list found under JSON key "a" for Moshi decoding.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class HomeTabObjectList(
    @Json(name = "a")
    val a: List<HomeTabObject>
)
