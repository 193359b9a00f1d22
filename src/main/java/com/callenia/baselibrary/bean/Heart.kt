/*
 * Maps JSON keys a to e to sender and receiver ids, a count, a title and content.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class Heart(
    @Json(name = "a")
    val fromUserId : Long,
    @Json(name = "b")
    val toUserId : Long,
    @Json(name = "c")
    val count : Int,
    @Json(name = "d")
    val title : String,
    @Json(name = "e")
    val content : String,
)
