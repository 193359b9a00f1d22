/*
 * Carries a Long and two Ints, which Moshi reads from the JSON keys "a" to "c", and which Android
 * can pass through a Parcel.
 */
package com.callenia.baselibrary.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class RequestOnlineUserBean(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,

    @Json(name = "c") val c: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(a)
        dest.writeInt(b)
        dest.writeInt(c)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RequestOnlineUserBean> {
            override fun createFromParcel(parcel: Parcel): RequestOnlineUserBean {
                // Reads values in the order writeToParcel wrote them: the Long, then b, then c.
                // Because b and c are both Int, swapping them on one side would go unnoticed.
                return RequestOnlineUserBean(
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<RequestOnlineUserBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
