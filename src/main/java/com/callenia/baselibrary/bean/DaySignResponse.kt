/*
 * Holds one string that Moshi reads from the JSON key "a".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class DaySignResponse(
    @Json(name = "a") val a:String
)
