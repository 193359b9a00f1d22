/*
 * Paging request whose lastId and pageSize go under JSON keys a and b.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class HelloContentAdviceListRequest(
    @field:Json(name = "a")
    val lastId : Long,
    @field:Json(name = "b")
    val pageSize : Int,
)
