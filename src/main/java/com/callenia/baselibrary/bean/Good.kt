/*
 * Moshi maps a purchasable good: its id, count, sort, name, desc and icon come from the keys "a"
 * to "f".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Only price and isSelect are var, so they can be reassigned after parsing, and their JSON keys
 * are the property names themselves.
 */
data class Good (
    @field:Json(name = "a") val id: Int,
    @field:Json(name = "b") val count: Int,
    @field:Json(name = "c") val sort: Int,
    @field:Json(name = "d") val name: String,
    @field:Json(name = "e") val desc: String,
    @field:Json(name = "f") val icon: String,
    @field:Json(name = "price") var price: String,
    @field:Json(name = "isSelect") var isSelect: Boolean,
)
