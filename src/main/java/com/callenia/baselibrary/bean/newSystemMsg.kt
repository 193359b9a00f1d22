/*
 * Moshi envelope whose "data" key is decoded as a SystemMsg.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class newSystemMsg(
    @Json(name = "data")
    val data: SystemMsg
) {

}
