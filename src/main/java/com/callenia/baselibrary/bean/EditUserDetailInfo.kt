/*
 * Carries nine fields that Moshi fills from the JSON keys a to i, and passes them between Android
 * components as a Parcelable. writeToParcel writes the fields in declaration order, and
 * createFromParcel reads them back positionally in that same order. Each nested value is handled
 * by its own type's writeToParcel and CREATOR. The two methods must stay in lockstep, or later
 * fields are read into the wrong slots.
 */
package com.callenia.baselibrary.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * 编辑详细资料信息
 */
data class EditUserDetailInfo(
        @Json(name = "a")
        val a: EditInfoThree,
        @Json(name = "b")
        val b: EditInfoTwo,
        @Json(name = "c")
        val c: EditInfoTwo,
        @Json(name = "d")
        val d: EditInfoThree,
        @Json(name = "e")
        val e: EditInfoThree,
        @Json(name = "f")
        val f: List<EditInfoOne>,
        @Json(name = "g")
        val g: List<EditInfoOne>,
        @Json(name = "h")
        val h: EditInfoThree,
        @Json(name = "i")
        val i: EditInfoThree,
)  : Parcelable {
    /**
     * The companion is named CREATOR so the Parcelable machinery finds it; its reads must mirror
     * writeToParcel step for step.
     */
    companion object CREATOR : Parcelable.Creator<EditUserDetailInfo> {
        override fun createFromParcel(parcel: Parcel): EditUserDetailInfo {
            val three = EditInfoThree.CREATOR.createFromParcel(parcel)
            val two = EditInfoTwo.CREATOR.createFromParcel(parcel)
            val two1 = EditInfoTwo.CREATOR.createFromParcel(parcel)
            val three1 = EditInfoThree.CREATOR.createFromParcel(parcel)
            val three2 = EditInfoThree.CREATOR.createFromParcel(parcel)
            // Each list is written as its size followed by its elements
            var count = parcel.readInt()
            // The count read back is also the initial capacity. A count of 0 gives an empty list
            // and skips the loop; a count of 3 reads three EditInfoOne records.
            val list = ArrayList<EditInfoOne>(count)
            while (count != 0) {
                list.add(EditInfoOne.CREATOR.createFromParcel(parcel))
                count--
            }
            var count1 = parcel.readInt()
            val list1 = ArrayList<EditInfoOne>(count1)
            while (count1 != 0) {
                list1.add(EditInfoOne.CREATOR.createFromParcel(parcel))
                count1--
            }
            // h and i are read after both lists because they were written after them.
            val three3 = EditInfoThree.CREATOR.createFromParcel(parcel)
            val three4 = EditInfoThree.CREATOR.createFromParcel(parcel)
            return EditUserDetailInfo(three, two, two1, three1, three2, list, list1, three3, three4)
        }

        override fun newArray(size: Int): Array<EditUserDetailInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0, so no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nested objects always get flags 0, whatever flags the caller passed in.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            a.writeToParcel(parcel,0)
            b.writeToParcel(parcel,0)
            c.writeToParcel(parcel,0)
            d.writeToParcel(parcel,0)
            e.writeToParcel(parcel,0)
            // This size prefix becomes the loop count in createFromParcel.
            writeInt(f.size)
            for (one in f) {
                one.writeToParcel(parcel, 0)
            }
            writeInt(g.size)
            for (one in g) {
                one.writeToParcel(parcel, 0)
            }
            h.writeToParcel(parcel,0)
            i.writeToParcel(parcel,0)
        }
    }
}
