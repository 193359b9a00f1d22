/*
 * One page of dynamic posts with its page number and size. totalPage sits outside the constructor,
 * so it stays 0 when the JSON lacks it and is not used by equals or copy.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class PersonaDynamicRespondList(
    @field:Json(name = "a")
    val items: List<PersonaDynamicRespond>,
    @field:Json(name = "b")
    val pageNum: Int,
    @field:Json(name = "c")
    val pageSize: Int,
) {
    /*** 总页数*/
    @Json(name = "totalPage") var totalPage: Int = 0
}
