package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class UserNewDynamicInfo(
    @Json(name = "a"      ) val id: Int,
    @Json(name = "b"      ) val content: String
)
