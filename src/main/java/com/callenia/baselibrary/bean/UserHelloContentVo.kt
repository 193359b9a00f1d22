package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 招呼语
 *
 */
data class UserHelloContentVo (
    @field:Json(name = "a"  ) val title   : String,
    @field:Json(name = "b"  ) val id      : Int,
    @field:Json(name = "c"  ) val content : String,
    @field:Json(name = "d"  ) val type    : Int,
    @field:Json(name = "e"  ) val count   : Int,
    @field:Json(name = "check"  ) var check   : Boolean = false,
    @field:Json(name = "isplay"  ) var isplay   : Boolean = false
)
