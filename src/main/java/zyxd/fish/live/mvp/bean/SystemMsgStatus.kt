/*
 * Moshi maps the JSON keys unReadNum, content and time onto this unread-count, content and time
 * record.
 */
package zyxd.fish.live.mvp.bean

import com.squareup.moshi.Json

data class SystemMsgStatus(
    @Json(name = "unReadNum")
    var unReadNum: Int = 0,
    @Json(name = "content")
    var content: String = "",
    @Json(name = "time")
    var time: Long = 0L
)
