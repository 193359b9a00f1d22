package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 招呼语
 *
 */
data class UserHelloContentVo (
    @Json(name = "a"  ) val title   : String,
    @Json(name = "b"  ) val id      : Int,
    @Json(name = "c"  ) val content : String,
    @Json(name = "d"  ) val type    : Int,
    @Json(name = "e"  ) val count   : Int,
    @Json(name = "check"  ) var check   : Boolean = false,
    @Json(name = "isplay"  ) var isplay   : Boolean = false
)
