/*
 * Holds a user's identity-verification details, written to JSON by Moshi under keys a to e and
 * passable between Android components as a Parcelable.
 */
package com.callenia.baselibrary.bean

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RealNameVerifyRequest(
    @field:Json(name = "a") val userId: Long,
    @field:Json(name = "b") val realName: String,
    @field:Json(name = "c") val idCardNo: String,
    @field:Json(name = "d") val phone: String,
    @field:Json(name = "e") val token: String
) : Parcelable
