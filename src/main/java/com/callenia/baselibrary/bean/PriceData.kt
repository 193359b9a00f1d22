package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class PriceData(
    @Json(name = "a") val minPrice: Int,
    @Json(name = "b") val maxPrice: Int
) {

    // Printed with the JSON keys as labels
    override fun toString(): String =
        "PriceData(a=$minPrice, b=$maxPrice)"
}
