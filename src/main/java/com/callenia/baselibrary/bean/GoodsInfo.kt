/*
 * Moshi-mapped record for a sellable item, binding single-letter JSON keys "a" through "k" to
 * price, stock, count limits, icon and text fields.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Only status is a var, so it can change after parsing; every other field stays fixed.
 */
data class GoodsInfo(
    @field:Json(name = "a") val goodsId: Int,
    @field:Json(name = "b") val price: Int,
    @field:Json(name = "c") val stock: Int,
    @field:Json(name = "d") val goodsName: String,
    @field:Json(name = "e") val available: Boolean,
    @field:Json(name = "f") val minCount: Int,
    @field:Json(name = "g") val maxCount: Int,
    @field:Json(name = "h") val iconUrl: String,
    @field:Json(name = "i") var status: Int,
    @field:Json(name = "j") val description: String,
    @field:Json(name = "k") val unit: String,
) {

}
