/*
 * Wraps the list of HelloCfg entries found under JSON key a.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class HelloCfgList(
@field:Json(name = "a")
    val items : List<HelloCfg>,
)
