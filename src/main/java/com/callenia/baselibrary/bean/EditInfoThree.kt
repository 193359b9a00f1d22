/*
 * Pairs an edit-profile item name with its content, read by Moshi from JSON keys a and b and
 * flattened to a Parcel in field order.
 */
package com.callenia.baselibrary.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * 编辑资料item
 */
data class EditInfoThree(
    @Json(name = "a")
    val a: String,//编辑资料item名称
    @Json(name = "b")
    val b: String //内容
):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(a)
        parcel.writeString(b)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditInfoThree> {
        override fun createFromParcel(parcel: Parcel): EditInfoThree {
            // The reads mirror writeToParcel's order, a then b; swapping them would exchange name
            // and content.
            return EditInfoThree(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<EditInfoThree?> {
            return arrayOfNulls(size)
        }
    }
}
