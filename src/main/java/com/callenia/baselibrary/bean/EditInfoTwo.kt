/*
 * Carries four integers for an edit-profile item, mapped by Moshi from JSON keys a to d and made
 * Parcelable by writing them in declared order.
 */
package com.callenia.baselibrary.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * 编辑资料item
 */
data class EditInfoTwo(
    @Json(name = "a")
    val a: Int,
    @Json(name = "b")
    val b: Int,
    @Json(name = "c")
    val c: Int,
    @Json(name = "d")
    val d: Int
    ):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(a)
        parcel.writeInt(b)
        parcel.writeInt(c)
        parcel.writeInt(d)
    }

    /**
     * Returns 0 because the object holds only ints, not file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditInfoTwo> {
        override fun createFromParcel(parcel: Parcel): EditInfoTwo {
            // Arguments are evaluated left to right, so the four readInt calls restore a, b, c, d
            // in the order writeToParcel wrote them.
            return EditInfoTwo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<EditInfoTwo?> {
            return arrayOfNulls(size)
        }
    }

}
