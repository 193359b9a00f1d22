/*
 * Describes a privilege state decoded by Moshi from JSON keys a through g, pairing a usage quota
 * with a used count and listing PrivilegeInfo entries.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * The empty class body adds nothing beyond the members generated for the data class.
 */
data class WomanPrivilegeInfo(
    
    /**
     * 是否开启
     */
    @field:Json(name = "a")
    val isOpen: Boolean,
    
    /**
     * 等级
     */
    @field:Json(name = "b")
    val level: Int,
    
    /**
     * 剩余天数
     */
    @field:Json(name = "c")
    val days: Int,
    
    /**
     * 是否自动续费
     */
    @field:Json(name = "d")
    val isAutoRenew: Boolean,
    
    /**
     * 限制总次数
     */
    @field:Json(name = "e")
    val quota: Int,
    
    /**
     * 使用了多少次
     */
    @field:Json(name = "f")
    val used: Int,
    
    /**
     * 权益列表
     */
    @field:Json(name = "g")
    val privileges: List<PrivilegeInfo>

) {
}
