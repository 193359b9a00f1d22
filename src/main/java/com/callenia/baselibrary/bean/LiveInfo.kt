/*
 * Holds a live room's state and counters, read from JSON with short single-letter keys and passed
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel must
 * handle the fields in exactly the same order, because a Parcel carries no field names, so adding
 * or moving a property means changing both in step.
 */
package com.callenia.baselibrary.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class LiveInfo(
    @Json(name = "a") val living: Boolean,
    @Json(name = "b") val startTime: Long,
    @Json(name = "c") val endTime: Long,
    @Json(name = "d") val recording: Boolean,
    @Json(name = "e") val pkEnabled: Boolean,
    @Json(name = "f") val replayEnabled: Boolean,
    @Json(name = "g") val title: String,
    @Json(name = "h") val roomId: Long,
    @Json(name = "i") val coverUrl: String,
    @Json(name = "j") val streamUrl: String,
    @Json(name = "k") val viewerCount: Int,
    @Json(name = "l") val likeCount: Int,
    @Json(name = "m") val giftCount: Int,
    @Json(name = "n") val fansCount: Int,
    @Json(name = "A1") val primaryExtra: LiveInFoA1,
    @Json(name = "A2") val secondaryExtra: LiveInFoA2,
    @Json(name = "A3") val tertiaryExtra: LiveInFoA3,
) : Parcelable {

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any nonzero
        // value as true.
        parcel.writeInt(if (living) 1 else 0)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeInt(if (recording) 1 else 0)
        parcel.writeInt(if (pkEnabled) 1 else 0)
        parcel.writeInt(if (replayEnabled) 1 else 0)
        parcel.writeString(title)
        parcel.writeLong(roomId)
        parcel.writeString(coverUrl)
        parcel.writeString(streamUrl)
        parcel.writeInt(viewerCount)
        parcel.writeInt(likeCount)
        parcel.writeInt(giftCount)
        parcel.writeInt(fansCount)
        // Nested extras are written with flag 0 and read back with their own class loaders, so
        // each must itself implement Parcelable.
        parcel.writeParcelable(primaryExtra, 0)
        parcel.writeParcelable(secondaryExtra, 0)
        parcel.writeParcelable(tertiaryExtra, 0)
    }

    /**
     * Returning 0 declares that no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LiveInfo> {
        /**
         * Reads values in the write order, and the !! on strings and extras throws if a null is
         * read back.
         */
        override fun createFromParcel(parcel: android.os.Parcel): LiveInfo {
            return LiveInfo(
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable<LiveInFoA1>(LiveInFoA1::class.java.classLoader)!!,
                parcel.readParcelable<LiveInFoA2>(LiveInFoA2::class.java.classLoader)!!,
                parcel.readParcelable<LiveInFoA3>(LiveInFoA3::class.java.classLoader)!!,
            )
        }

        override fun newArray(size: Int): Array<LiveInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LiveInfo> = Creator()
    }
}
