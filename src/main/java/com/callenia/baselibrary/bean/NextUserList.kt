package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * NextUserList
 */

data class NextUserList(
    @field:Json(name = "a")
    val userIds:List<Long>,
)
