package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class Wallet(
    
    /**
     * 金币数量
     */
    @Json(name = "a")
    val coins: Long,
    
    /**
     * 钻石数量
     */
    @Json(name = "b")
    val diamonds: Long,
    
    /**
     * 预留扩展
     */
    @Json(name = "c")
    val extras: Map<String, String>,
    
    /**
     * 扩展
     */
    @Json(name = "d")
    val currency: String,
    
    /**
     * 账号ID
     */
    @Json(name = "e")
    val accountId: String

)
