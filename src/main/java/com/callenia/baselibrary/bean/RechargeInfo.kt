/*
 * Holds a goods list with total coins, bonus coins and pay amount, mapped to JSON keys "a" to "d".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RechargeInfo(
    @field:Json(name = "a")val goodsList: List<GoodsInfo>,
    @field:Json(name = "b")val totalCoins: Long,
    @field:Json(name = "c")val bonusCoins: Long,
    @field:Json(name = "d")val payAmount: Long
)
