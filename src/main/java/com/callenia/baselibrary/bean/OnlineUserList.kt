/*
 * Carries one page of users plus paging counts under single-letter JSON keys.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class OnlineUserList(
    @Json(name = "a") val users: List<OnlineUser>,
    @Json(name = "b") val page: Int,
    @Json(name = "c") val pageSize: Int,
    @Json(name = "d") val total: Int
)
