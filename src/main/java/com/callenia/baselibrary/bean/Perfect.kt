/*
 * Moshi model of an item whose id, name, description, level, icon and url come from JSON keys a
 * through f.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class Perfect(
    @field:Json(name = "a") val id: Long,
    @field:Json(name = "b") val name: String,
    @field:Json(name = "c") val description: String,
    @field:Json(name = "d") val level: Int,
    @field:Json(name = "e") val icon: String,
    @field:Json(name = "f") val url: String
)
