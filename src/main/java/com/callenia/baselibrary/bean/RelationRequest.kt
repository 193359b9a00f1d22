package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RelationRequest(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val relationType: Int,
    @Json(name = "c") val page: Int
)
