/*
 * Wraps one GiftMsg that Moshi reads from the JSON object under key data.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class chatgiftMsg(
    @Json(name = "data")
    val data: GiftMsg
)
