/*
 * Moshi model for three credential strings, read from the single-letter JSON keys a, b and c.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class OssRespond (
    @field:Json(name = "a") val accessKeyId: String,
    @field:Json(name = "b") val accessKeySecret: String,
    @field:Json(name = "c") val securityToken: String
)
