/*
 * Paged guardian list: key "a" holds the GuardianInfo items, and "b", "c" and "d" hold total, page
 * and pageSize.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class GuardianRespond(
    @field:Json(name = "a")
    val guardians: List<GuardianInfo>,
    @field:Json(name = "b")
    val total: Int,
    @field:Json(name = "c")
    val page: Int,
    @field:Json(name = "d")
    val pageSize: Int
)
