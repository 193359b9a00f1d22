/*
 * Holds one call record that Moshi decodes, with each property mapped to the JSON key of the same
 * letter.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class VideoCall2(
    /**对方id*/
    @field:Json(name="a") val a : Long,
    /**通话id*/
    @field:Json(name="b") val b : Long,
    /**0:语音通话,1:视频通话*/
    @field:Json(name="c") val c : Int,
    /**对方头像*/
    @field:Json(name="d") val d : String
)
