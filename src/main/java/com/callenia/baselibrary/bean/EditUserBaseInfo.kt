/*
 * Holds values that Moshi maps from JSON keys a through v onto same-named properties, and lets the
 * object pass between Android components as a Parcelable. writeToParcel flattens the properties in
 * declaration order, and CREATOR rebuilds an instance by reading them back by position. The write
 * sequence, the read sequence and the constructor order must therefore change together whenever a
 * field is added, removed or retyped.
 */
package com.callenia.baselibrary.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * 编辑基本资料信息
 */
data class EditUserBaseInfo(
        @Json(name = "a")
        val a: String,
        @Json(name = "b")
        val b: Int,
        @Json(name = "c")
        val c: Int,
        @Json(name = "d")
        val d: String,
        @Json(name = "e")
        val e: String,
        @Json(name = "f")
        val f: String,
        @Json(name = "g")
        val g: String,
        @Json(name = "h")
        val h: String,
        @Json(name = "i")
        val i: String,
        @Json(name = "j")
        val j: String,
        @Json(name = "k")
        val k: String,
        @Json(name = "l")
        val l: String,
        @Json(name = "m")
        val m: Int,
        @Json(name = "n")
        val n: String,
        @Json(name = "o")
        val o: Int,
        @Json(name = "p")
        val p: String,
        @Json(name = "q")
        val q: String,
        @Json(name = "r")
        val r: String,
        @Json(name = "s")
        val s: String,
        @Json(name = "t")
        val t: String,
        @Json(name = "u")
        val u: String,
        @Json(name = "v")
        val v: String,



) : Parcelable {
    /**
     * Android finds the unparcelling factory through the static CREATOR name that this companion
     * produces, so it must keep that name.
     */
    companion object CREATOR : Parcelable.Creator<EditUserBaseInfo> {
        /**
         * Each string read is forced non-null with !!, so a null string slot throws a
         * NullPointerException, and a parcel written in another order yields values in the wrong
         * properties.
         */
        override fun createFromParcel(parcel: Parcel): EditUserBaseInfo {
            // Fields are read in the same order writeToParcel writes them
            return EditUserBaseInfo(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        /**
         * Returns an array of the requested size whose slots all start as null.
         */
        override fun newArray(size: Int): Array<EditUserBaseInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Layout is a string, ints b and c, nine strings, int m, string n, int o, then seven
            // strings, matching createFromParcel step by step.
            writeString(a)
                    writeInt(b)
                    writeInt(c)
                    writeString(d)
                    writeString(e)
                    writeString(f)
                    writeString(g)
                    writeString(h)
                    writeString(i)
                    writeString(j)
                    writeString(k)
                    writeString(l)
                    writeInt(m)
                    writeString(n)
                    writeInt(o)
                    writeString(p)
                    writeString(q)
                    writeString(r)
                    writeString(s)
                    writeString(t)
                    writeString(u)
                    writeString(v)
        }
    }
}
