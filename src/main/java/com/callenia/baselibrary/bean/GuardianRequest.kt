/*
 * Request body naming a room and a target user by Long ids, plus an Int type code.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class GuardianRequest(

    @field:Json(name = "a")
    val roomId: Long,

    @field:Json(name = "b")
    val targetUserId: Long,

    @field:Json(name = "c")
    val type: Int,
)
