/*
 * Search input whose user id, keyword and Int type go under JSON keys a, b and c.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class HomeSearch(
    @field:Json(name = "a")
    val userId : Long,
    @field:Json(name = "b")
    val keyword : String,
    @field:Json(name = "c")
    val type : Int,
)
