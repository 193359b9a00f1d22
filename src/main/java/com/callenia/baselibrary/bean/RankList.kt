/*
 * Holds three RankItem lists (today, weekly and monthly) plus an update time and total count,
 * under keys "a" to "e".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RankList(
    @Json(name = "a") val today: List<RankItem>,
    @Json(name = "b") val weekly: List<RankItem>,
    @Json(name = "c") val monthly: List<RankItem>,
    @Json(name = "d") val updateTime: Long,
    @Json(name = "e") val totalCount: Long,
    )
