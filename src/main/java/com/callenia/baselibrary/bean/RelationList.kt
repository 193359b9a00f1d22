package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RelationList(
    @Json(name = "a") val relations: List<Relation>,
    @Json(name = "b") val total: Int,
    @Json(name = "c") val page: Int,
    @Json(name = "d") val pageSize: Int
)
