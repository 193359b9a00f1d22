package com.callenia.baselibrary.bean

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RealNameVerifyRequest(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val realName: String,
    @Json(name = "c") val idCardNo: String,
    @Json(name = "d") val phone: String,
    @Json(name = "e") val token: String
) : Parcelable
