/*
 * Holds one relation entry with profile fields, status, remark, creation time and three flags,
 * each bound to a single-letter JSON key.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * JSON keys come from the annotations, not field order: blocked reads "k" and mutual reads "j".
 */
data class Relation(
    @field:Json(name = "a") val relationId: Long,
    @field:Json(name = "b") val nickname: String,
    @field:Json(name = "c") val avatar: String,
    @field:Json(name = "d") val age: Int,
    @field:Json(name = "e") val level: Int,
    @field:Json(name = "f") val status: Int,
    @field:Json(name = "g") val remark: String,
    @field:Json(name = "h") val createTime: Long,
    @field:Json(name = "i") val followed: Boolean,
    @field:Json(name = "k") val blocked: Boolean,
    @field:Json(name = "j") val mutual: Boolean
)
