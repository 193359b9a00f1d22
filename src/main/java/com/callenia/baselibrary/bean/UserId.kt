/*
 * Wraps a single Long user id, carried in JSON under key a.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class UserId(
    @field:Json(name = "a"      ) val id: Long,
)
