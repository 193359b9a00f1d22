package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class OrderRequest (
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val pageNum: Int,
    @Json(name = "c") val pageSize: Int,
)
