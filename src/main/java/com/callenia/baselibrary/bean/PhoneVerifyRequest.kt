/*
 * Carries a phone verification request whose six fields map to single-letter JSON keys through
 * Moshi, and @Parcelize generates the Parcelable code so instances can travel in Intents and
 * Bundles.
 */
package com.callenia.baselibrary.bean

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PhoneVerifyRequest(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val type: Int,
    @Json(name = "c") val phone: String,
    @Json(name = "d") val code: String,
    @Json(name = "e") val token: String,
    @Json(name = "f") val sign: String
) : Parcelable {

    // Printed with the JSON keys as labels
    override fun toString(): String =
        "PhoneVerifyRequest(a=$userId, b=$type, c=$phone, d=$code, e=$token, f=$sign)"
}
