package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class VideoGiftPackInfo(

    /**
     * 是否可用
     */
    @Json(name = "a")
    val isEnabled: Boolean,

    /**
     * 礼包名
     */
    @Json(name = "b")
    val name: String,

    /**
     * 礼物列表
     */
    @Json(name = "c")
    val gifts: List<GiftObj>
)
