package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class OssRespond (
    @Json(name = "a") val accessKeyId: String,
    @Json(name = "b") val accessKeySecret: String,
    @Json(name = "c") val securityToken: String
)
