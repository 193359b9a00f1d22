/*
 * Request pairing a user id and a room id, serialized under keys a and b.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class LiveInfoRequest(
    @field:Json(name = "a") val userId: Long,
    @field:Json(name = "b") val roomId: Long,
)
