/*
 * Describes one recorded point with its time, name, type, coordinates, address, extra text and
 * duration.
 */
package com.callenia.baselibrary.bean

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * Each property carries matching Moshi and Gson annotations, so both libraries use the same keys a
 * through h; latitude and longitude are kept as strings.
 */
data class PointUpload(
    @field:Json(name = "a") @SerializedName("a") val time: Long,
    @field:Json(name = "b") @SerializedName("b") val pointName: String,
    @field:Json(name = "c") @SerializedName("c") val pointType: Int,
    @field:Json(name = "d") @SerializedName("d") val latitude: String,
    @field:Json(name = "e") @SerializedName("e") val longitude: String,
    @field:Json(name = "f") @SerializedName("f") val address: String,
    @field:Json(name = "g") @SerializedName("g") val extra: String,
    @field:Json(name = "h") @SerializedName("h") val duration: Long
) {

    // Printed with the JSON keys as labels
    override fun toString(): String =
        "PointUpload(a=$time, b=$pointName, c=$pointType, d=$latitude, e=$longitude, f=$address, g=$extra, h=$duration)"
}
