/*
 * Holds a wallet decoded by Moshi from JSON whose single-letter keys a through e map to these
 * properties in order.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Both balances are Long values, and the extras map takes string keys to string values.
 */
data class Wallet(
    
    /**
     * 金币数量
     */
    @field:Json(name = "a")
    val coins: Long,
    
    /**
     * 钻石数量
     */
    @field:Json(name = "b")
    val diamonds: Long,
    
    /**
     * 预留扩展
     */
    @field:Json(name = "c")
    val extras: Map<String, String>,
    
    /**
     * 扩展
     */
    @field:Json(name = "d")
    val currency: String,
    
    /**
     * 账号ID
     */
    @field:Json(name = "e")
    val accountId: String

)
