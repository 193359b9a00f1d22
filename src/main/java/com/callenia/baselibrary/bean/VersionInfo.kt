/*
 * Update notice: an Int mode (0 forced, 1 upgrade), a String, and the download address.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class VersionInfo(
    /** 是否版本更新[0：强制更新；1：升级]*/
    @Json(name="a") val a : Int,
    @Json(name="b") val b : String,
    /**新版本地址下载地址*/
    @Json(name="c") val c : String
)
