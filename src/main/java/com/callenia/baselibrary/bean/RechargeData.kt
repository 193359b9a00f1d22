/*
 * Moshi maps a recharge amount and type to JSON keys "a" and "b".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RechargeData(
    @field:Json(name = "a")val amount: Long,
    @field:Json(name = "b")val type: Int
)
