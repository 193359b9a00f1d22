/*
 * Moshi data holder for one bound account, mapping the single-letter JSON keys a through f onto
 * named properties.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class BindAccount(
    @field:Json(name = "a") val userId: Long,
    @field:Json(name = "b") val bindType: Int,
    @field:Json(name = "c") val accountName: String,
    @field:Json(name = "d") val openId: String,
    @field:Json(name = "e") val nickname: String,
    @field:Json(name = "f") val avatarUrl: String
)
