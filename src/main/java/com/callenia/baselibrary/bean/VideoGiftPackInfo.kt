/*
 * Carries one gift pack read from JSON, where Moshi maps keys a, b and c onto these properties in
 * order.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class VideoGiftPackInfo(

    /**
     * 是否可用
     */
    @field:Json(name = "a")
    val isEnabled: Boolean,

    /**
     * 礼包名
     */
    @field:Json(name = "b")
    val name: String,

    /**
     * 礼物列表
     */
    @field:Json(name = "c")
    val gifts: List<GiftObj>
)
