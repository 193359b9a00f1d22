/*
 * Request carrying a single red packet id, serialized under JSON key a.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class LiveRedInfoRequest(
    @Json(name = "a") val redPacketId: Long,
)
