package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class PersonaDynamicRequest(
    @Json(name = "a")
    val personaId: Long,
    @Json(name = "b")
    val dynamicId: Long,
    @Json(name = "c")
    val page: Int,
)
