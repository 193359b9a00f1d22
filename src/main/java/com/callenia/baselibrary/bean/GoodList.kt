/*
 * Wraps the array under JSON key "a" as a list of Good.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class GoodList (
    @field:Json(name = "a") val goods: List<Good>
)
