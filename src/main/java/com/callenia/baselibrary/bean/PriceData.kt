package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class PriceData(
    @field:Json(name = "a") val minPrice: Int,
    @field:Json(name = "b") val maxPrice: Int
) {

    // Printed with the JSON keys as labels
    override fun toString(): String =
        "PriceData(a=$minPrice, b=$maxPrice)"
}
