package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class FindPicOrVideo (
    @Json(name = "a")
    val mediaId: Long,
    @Json(name = "b")
    val userId: Long,
    @Json(name = "c")
    val mediaType: Int
)
