package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class GoodsInfo(
    @Json(name = "a") val goodsId: Int,
    @Json(name = "b") val price: Int,
    @Json(name = "c") val stock: Int,
    @Json(name = "d") val goodsName: String,
    @Json(name = "e") val available: Boolean,
    @Json(name = "f") val minCount: Int,
    @Json(name = "g") val maxCount: Int,
    @Json(name = "h") val iconUrl: String,
    @Json(name = "i") var status: Int,
    @Json(name = "j") val description: String,
    @Json(name = "k") val unit: String,
) {

}
