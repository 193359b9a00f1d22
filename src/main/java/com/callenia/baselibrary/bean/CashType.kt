/*
 * Moshi model for one currency option, whose JSON keys match the property names rather than single
 * letters.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class CashType(
    @Json(name = "isCheck") val isCheck:Boolean,
    @Json(name = "scale") val scale:String,
    @Json(name = "moneyName") val moneyName:String,
    @Json(name = "moneyCode") val moneyCode:String
)
