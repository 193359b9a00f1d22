/*
 * Location record with an id, a city and an address, serialized under keys a, b and c.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class Location(
    @field:Json(name = "a") val id: Long,
    @field:Json(name = "b") val city: String,
    @field:Json(name = "c") val address: String,
)
