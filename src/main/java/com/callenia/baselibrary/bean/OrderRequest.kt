/*
 * Paged order query: JSON keys a, b, c carry user id, page number and page size.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class OrderRequest (
    @field:Json(name = "a") val userId: Long,
    @field:Json(name = "b") val pageNum: Int,
    @field:Json(name = "c") val pageSize: Int,
)
