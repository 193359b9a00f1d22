/*
 * Holds a page of Relation entries plus total, page and page size, under JSON keys "a" to "d".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RelationList(
    @field:Json(name = "a") val relations: List<Relation>,
    @field:Json(name = "b") val total: Int,
    @field:Json(name = "c") val page: Int,
    @field:Json(name = "d") val pageSize: Int
)
