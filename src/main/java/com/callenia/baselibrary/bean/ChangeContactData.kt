/*
 * Moshi payload holding a user id with old and new contact strings.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class ChangeContactData(
    @field:Json(name = "a") val userId: Long,
    @field:Json(name = "b") val oldContact: String,
    @field:Json(name = "c") val newContact: String
)
