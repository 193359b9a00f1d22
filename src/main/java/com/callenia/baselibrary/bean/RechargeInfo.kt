package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RechargeInfo(
    @Json(name = "a")val goodsList: List<GoodsInfo>,
    @Json(name = "b")val totalCoins: Long,
    @Json(name = "c")val bonusCoins: Long,
    @Json(name = "d")val payAmount: Long
)
