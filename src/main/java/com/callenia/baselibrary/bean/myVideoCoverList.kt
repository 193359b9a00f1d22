/*
 * Moshi wrapper whose key "a" holds a list of myVideoCoverListdate entries.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class myVideoCoverList(
    @Json(name = "a")
    val a: List<myVideoCoverListdate>,
)
