/*
 * Two Strings and an Int for the JSON keys a to c; @Parcelize generates the Parcelable code from
 * these properties.
 */
package com.callenia.baselibrary.bean

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveInFoA2(
    @Json(name = "a") val a: String,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Int
) : Parcelable
