/*
 * Wraps a list of SystemNotice objects that Moshi reads from JSON key a.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class SystemMsgList(
    @Json(name = "a") val a: List<SystemNotice>
)
