package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class PointUpload(
    @Json(name = "a") val time: Long,
    @Json(name = "b") val pointName: String,
    @Json(name = "c") val pointType: Int,
    @Json(name = "d") val latitude: String,
    @Json(name = "e") val longitude: String,
    @Json(name = "f") val address: String,
    @Json(name = "g") val extra: String,
    @Json(name = "h") val duration: Long
) {

    // Printed with the JSON keys as labels
    override fun toString(): String =
        "PointUpload(a=$time, b=$pointName, c=$pointType, d=$latitude, e=$longitude, f=$address, g=$extra, h=$duration)"
}
