/*
 * Same shape as OrderDetail, except key c holds a plain detail string instead of nested pay info.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class OrderDetail2(
    @field:Json(name = "a") val createTime: Long,
    @field:Json(name = "b") val updateTime: Long,
    @field:Json(name = "c") val detail: String,
    @field:Json(name = "d") val status: Int
)
