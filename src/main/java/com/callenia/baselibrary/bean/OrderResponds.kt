/*
 * Order response envelope; data is typed Any, so Moshi decodes it into generic maps, lists or
 * primitives.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class OrderResponds(
    @field:Json(name = "a") val createTime: Long,
    @field:Json(name = "b") val payTime: Long,
    @field:Json(name = "c") val data: Any,
    @field:Json(name = "d") val code: Int,
    @field:Json(name = "e") val success: Boolean
)
