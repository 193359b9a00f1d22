package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class UserAuthInfoRespond(
    @Json(name = "a"      ) val name: String,
    @Json(name = "b"      ) val type: Int,
    @Json(name = "c"      ) val level: Int,
    @Json(name = "d"      ) val avatar: String,
    @Json(name = "e"      ) val status: Int,
    @Json(name = "f"      ) val token: String,
)
