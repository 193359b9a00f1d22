/*
 * Wraps the advice strings that Moshi maps to the list under key a.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class HelloContentAdviceList(
    @field:Json(name = "a")
    val advices : List<String>
)
