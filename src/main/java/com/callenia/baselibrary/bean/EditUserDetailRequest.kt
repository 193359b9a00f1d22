/*
 * Moshi data model carrying one user id under JSON key "a".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class EditUserDetailRequest (
    @field:Json(name = "a")
    val userId: Long
)
