package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class VideoConfig(
    @Json(name="a") val a : Long,

    /**1:开启静音 2:开启美颜*/
    @Json(name="b") val b : Int,

    /**1:开启摄像头 2:开启摄像头*/
    @Json(name="c") val c : Int,

    /**1:开启代播，0：直接播放(不加水印)*/
    @Json(name="d") val d : Int,

    /**
     * 是否免费
     * 1：收费
     * 0：免费
     */
    @Json(name="e") val e : Int,

    /**1：有真实性验证 0：无真实性验证*/
    @Json(name="f") val f : Int,

    @Json(name="g") val g : Int
)
