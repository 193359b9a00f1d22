package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class PersonaRequest(
    @Json(name = "a")
    val personaId: Long,
    @Json(name = "b")
    val targetId: Long,
)
