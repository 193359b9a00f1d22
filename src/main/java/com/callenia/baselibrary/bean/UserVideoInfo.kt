/*
 * Moshi JSON shape for a user's call state: an Int status code with four listed values, then voice
 * price, video price and gift Ints.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class UserVideoInfo(
    /**
     *1-离线
     * 2-上线免费体验
     * 3-上线通话中
     * 4-上线可被呼
     */
    @field:Json(name="a") val a : Int,

    /**
     *语聊的价格
     */
    @field:Json(name="b") val b : Int,

    /**
     *视频的价格
     */
    @field:Json(name="c") val c : Int,

    /**
     *送礼
     */
    @field:Json(name="d") val d : Int
)
