/*
 * Holds the user auth response; Moshi reads and writes each property under the one-letter JSON key
 * named in its annotation.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class UserAuthInfoRespond(
    @field:Json(name = "a"      ) val name: String,
    @field:Json(name = "b"      ) val type: Int,
    @field:Json(name = "c"      ) val level: Int,
    @field:Json(name = "d"      ) val avatar: String,
    @field:Json(name = "e"      ) val status: Int,
    @field:Json(name = "f"      ) val token: String,
)
