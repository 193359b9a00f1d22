/*
 * Moshi model holding the single string found under JSON key "a".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class ImSig(@Json(name = "a") val a: String)
