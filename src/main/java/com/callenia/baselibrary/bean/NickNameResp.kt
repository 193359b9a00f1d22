package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * NickNameResp
 */

data class NickNameResp(
    @field:Json(name = "a")
    val nickName: String,

    )
