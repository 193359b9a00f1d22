package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class ChangeContactData(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val oldContact: String,
    @Json(name = "c") val newContact: String
)
