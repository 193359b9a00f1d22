package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class UserNewDynamic(
    @Json(name = "a"      ) val dynamics: List<UserNewDynamicInfo>
)
