/*
 * Carries verification details decoded from JSON under single-letter keys and passes them between
 * Android components as a Parcelable, written and read back field by field.
 */
package com.callenia.baselibrary.bean

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class VerifyInfo(
    @Json(name = "a") val number: String,
    @Json(name = "b") val realNameState: Int,
    @Json(name = "c") val videoState: Int,
    @Json(name = "d") val realNameMsg : String,
    @Json(name = "e") val videoMsg: String
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written by position in declaration order, and createFromParcel reads them in
        // that same order, so both must change together.
        with(parcel) {
            writeString(number)
            writeInt(realNameState)
            writeInt(videoState)
            writeString(realNameMsg)
            writeString(videoMsg)
        }
    }

    companion object CREATOR : Parcelable.Creator<VerifyInfo> {
        /**
         * Each string read is forced non-null with !!, so a null in the parcel throws here.
         */
        override fun createFromParcel(parcel: Parcel): VerifyInfo =VerifyInfo(
            parcel.readString()!!
            , parcel.readInt()
            , parcel.readInt()
            ,parcel.readString()!!
        ,parcel.readString()!!)

        override fun newArray(size: Int): kotlin.Array<VerifyInfo?> = arrayOfNulls(size)
    }
}
