package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class Relation(
    @Json(name = "a") val relationId: Long,
    @Json(name = "b") val nickname: String,
    @Json(name = "c") val avatar: String,
    @Json(name = "d") val age: Int,
    @Json(name = "e") val level: Int,
    @Json(name = "f") val status: Int,
    @Json(name = "g") val remark: String,
    @Json(name = "h") val createTime: Long,
    @Json(name = "i") val followed: Boolean,
    @Json(name = "k") val blocked: Boolean,
    @Json(name = "j") val mutual: Boolean
)
