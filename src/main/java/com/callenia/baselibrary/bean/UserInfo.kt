/*
 * Carries a user's profile and settings as one record that Moshi fills from JSON and that Android
 * can pass between components as a Parcelable. Each constructor parameter's Json annotation fixes
 * its JSON key, which here always equals the property name. writeToParcel flattens the fields into
 * a Parcel in a fixed order. The nested Creator rebuilds an instance by reading the fields back in
 * that same order and passing them by position to the constructor. The nested EditUserBaseInfo is
 * written and read in place through its own writeToParcel and CREATOR, so its layout sits inside
 * this one.
 */
package com.callenia.baselibrary.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Properties declared var can be changed after parsing. A data class's equals, hashCode and copy
 * cover every constructor property, including base and the nullable quietModel. userInLiveType is
 * the only parameter with a default, so a Kotlin caller may leave it out and get 0.
 */
data class UserInfo(
    @param:Json(name = "a") val a: String,
    @param:Json(name = "b") val b: Int,
    @param:Json(name = "c") val c: Int,
    @param:Json(name = "d") var d: Int,
    @param:Json(name = "e") val e: String,
    @param:Json(name = "f") val f: Int,
    @param:Json(name = "g") val g: Long,
    @param:Json(name = "h") val h: Long,
    @param:Json(name = "i") val i: String,
    @param:Json(name = "j") val j: Long,
    @param:Json(name = "k") val k: Long,
    @param:Json(name = "l") val l: String,
    @param:Json(name = "m") val m: Int,
    @param:Json(name = "n") val n: Int,
    @param:Json(name = "o") val o: String,
    @param:Json(name = "r") val r: Int,
    @param:Json(name = "s") val s: Long,
    @param:Json(name = "t") val t: Int,
    @param:Json(name = "u") val u: Int,
    @param:Json(name = "v") val v: Int,
    @param:Json(name = "w") val w: String,
    @param:Json(name = "x") val x: String,
    @param:Json(name = "y") val y: Int,
    @param:Json(name = "z") var z: Int,
    @param:Json(name = "sta") var sta: Int,
    @param:Json(name = "iconType") var iconType: Int,
    @param:Json(name = "inviteTag") var inviteTag: Int,
    @param:Json(name = "inviteUrl") var inviteUrl: String,
    @param:Json(name = "charmLev") var charmLev: Int,
    @param:Json(name = "incomeUrl") var incomeUrl: String,
    @param:Json(name = "income") var income: Long,
    @param:Json(name = "charmIcon") var charmIcon: Int,
    @param:Json(name = "base") var base: EditUserBaseInfo,
    @param:Json(name = "rankoff") var rankoff: Int,
    @param:Json(name = "isShowTaskMenu") var isShowTaskMenu: Boolean,
    @param:Json(name = "todayIsShow") var todayIsShow: Boolean,
    @param:Json(name = "ban") var ban: Int,
    @param:Json(name = "vip") var vip: String,
    @param:Json(name = "isVip") var isVip: Boolean,
    @param:Json(name = "isSyncHelloMsg") var isSyncHelloMsg: Int,
    @param:Json(name = "isHaveTaskReward") var isHaveTaskReward: Boolean,
    @param:Json(name = "newTag") var newTag: Int,
    @param:Json(name = "authHello") var authHello: Int,
    @param:Json(name = "showLocation") var showLocation: Int,
    @param:Json(name = "dynamicInOff") var dynamicInOff: Boolean,
    @param:Json(name = "videoCover") var videoCover: String,
    @param:Json(name = "hideLev") var hideLev: Int,
    @param:Json(name = "hideLevCfg") var hideLevCfg: Int,
    @param:Json(name = "voiceSign") var voiceSign: String,
    @param:Json(name = "isDaySignWindow") var isDaySignWindow: Boolean,
    @param:Json(name = "phoneNum") var phoneNum: String,
    @param:Json(name = "wechatId") var wechatId: String,
    @param:Json(name = "vipTimeoutDays") var vipTimeoutDays: Int,
    @param:Json(name = "isSuperUser") var isSuperUser: Boolean,
    @param:Json(name = "vipTimestamp") var vipTimestamp: Long,

    @param:Json(name = "vipInOff") var vipInOff: Int,
    @param:Json(name = "wechatInOff") var wechatInOff: Int,
    @param:Json(name = "chatPriceInOff") var chatPriceInOff: Int,

    @param:Json(name = "sVipTimeoutDays") var sVipTimeoutDays: Int,
    @param:Json(name = "sVipTimestamp") var sVipTimestamp: Long,
    @param:Json(name = "isSvip") var isSvip: Boolean,

    @param:Json(name = "quietModel") var quietModel: Int?,

    @param:Json(name = "letterFlag") var letterFlag: Boolean,

    @param:Json(name = "url") var url: String,

    @param:Json(name = "userInLiveType") var userInLiveType: Int = 0,

    ) : Parcelable {

    // Returns 0, the value meaning that no special objects such as file descriptors are flagged in
    // the parcelled contents.
    override fun describeContents(): Int {
        return 0
    }

    // The order of writes is the wire format. createFromParcel reads the same types in the same
    // sequence and passes them by position, so adding, removing or reordering a field must change
    // both places together. Example: if a new Int were written after d but not read, the read of e
    // would start at that Int's bytes and every later field would be shifted. The flags argument
    // is not used.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(a)
        dest.writeInt(b)
        dest.writeInt(c)
        dest.writeInt(d)
        dest.writeString(e)
        dest.writeInt(f)
        dest.writeLong(g)
        dest.writeLong(h)
        dest.writeString(i)
        dest.writeLong(j)
        dest.writeLong(k)
        dest.writeString(l)
        dest.writeInt(m)
        dest.writeInt(n)
        dest.writeString(o)
        dest.writeInt(r)
        dest.writeLong(s)
        dest.writeInt(t)
        dest.writeInt(u)
        dest.writeInt(v)
        dest.writeString(w)
        dest.writeString(x)
        dest.writeInt(y)
        dest.writeInt(z)
        dest.writeInt(sta)
        dest.writeInt(iconType)
        dest.writeInt(inviteTag)
        dest.writeString(inviteUrl)
        dest.writeInt(charmLev)
        dest.writeString(incomeUrl)
        dest.writeLong(income)
        dest.writeInt(charmIcon)
        // base is written inline rather than with writeParcelable, so no class name precedes its
        // data. The reader must therefore call EditUserBaseInfo.CREATOR at exactly this position.
        base.writeToParcel(dest, 0)
        dest.writeInt(rankoff)
        // Booleans go out as Int 1 or 0 and are read back with != 0, so any nonzero value read
        // here becomes true.
        dest.writeInt(if (isShowTaskMenu) 1 else 0)
        dest.writeInt(if (todayIsShow) 1 else 0)
        dest.writeInt(ban)
        dest.writeString(vip)
        dest.writeInt(if (isVip) 1 else 0)
        dest.writeInt(isSyncHelloMsg)
        dest.writeInt(if (isHaveTaskReward) 1 else 0)
        dest.writeInt(newTag)
        dest.writeInt(authHello)
        dest.writeInt(showLocation)
        dest.writeInt(if (dynamicInOff) 1 else 0)
        dest.writeString(videoCover)
        dest.writeInt(hideLev)
        dest.writeInt(hideLevCfg)
        dest.writeString(voiceSign)
        dest.writeInt(if (isDaySignWindow) 1 else 0)
        dest.writeString(phoneNum)
        dest.writeString(wechatId)
        dest.writeInt(vipTimeoutDays)
        dest.writeInt(if (isSuperUser) 1 else 0)
        dest.writeLong(vipTimestamp)

        dest.writeInt(vipInOff)
        dest.writeInt(wechatInOff)
        dest.writeInt(chatPriceInOff)


        dest.writeInt(sVipTimeoutDays)
        dest.writeLong(sVipTimestamp)
        dest.writeInt(if (isSvip) 1 else 0)
        // nullable value: presence flag first, then the value if present
        if (quietModel !=null) {
            // Example: quietModel 3 writes 1 then 3, and the reader returns 3. A null value writes
            // only 0, and the reader sees the 0 flag and returns null without reading a second
            // Int.
            dest.writeInt(1)
            dest.writeInt(quietModel!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (letterFlag) 1 else 0)
        dest.writeString(url)
        // userInLiveType is written last, so it is the final value the reader consumes.
        dest.writeInt(userInLiveType)

    }

    // Rebuilds a UserInfo from a Parcel produced by writeToParcel. It is typed on UserInfo? to
    // match CREATOR and newArray, though createFromParcel itself always returns a non-null
    // instance.
    class Creator : Parcelable.Creator<UserInfo?> {
        /**
         * Each read matches one write above and one constructor parameter in declaration order.
         * Every String is read with !!, which throws NullPointerException if the parcel holds a
         * null string at that position.
         */
        override fun createFromParcel(`in`: Parcel): UserInfo {
            return UserInfo(
                `in`.readString()!!,
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readString()!!,
                `in`.readInt(),
                `in`.readLong(),
                `in`.readLong(),
                `in`.readString()!!,
                `in`.readLong(),
                `in`.readLong(),
                `in`.readString()!!,
                `in`.readInt(),
                `in`.readInt(),
                `in`.readString()!!,
                `in`.readInt(),
                `in`.readLong(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readString()!!,
                `in`.readInt(),
                `in`.readString()!!,
                `in`.readLong(),
                `in`.readInt(),
                EditUserBaseInfo.CREATOR.createFromParcel(`in`),
                `in`.readInt(),
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readInt(),
                `in`.readString()!!,
                `in`.readInt() != 0,
                `in`.readInt(),
                `in`.readInt() != 0,
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt() != 0,
                `in`.readString()!!,
                `in`.readInt(),
                `in`.readInt(),
                `in`.readString()!!,
                `in`.readInt() != 0,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readInt(),
                `in`.readInt() != 0,
                `in`.readLong(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readLong(),
                `in`.readInt() != 0,
                if (`in`.readInt() != 0) `in`.readInt() else null,
                `in`.readInt() != 0,
                `in`.readString()!!,
                `in`.readInt()
            )
        }

        /**
         * Supplies an array of the requested size with every slot null, for the framework to fill
         * when unparcelling arrays of UserInfo.
         */
        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android finds a Parcelable's creator through a static field named CREATOR. JvmField
         * exposes this companion property as that static field rather than only through a getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo?> = Creator()
    }
}
