package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class PersonaDynamicRespond(
    @Json(name = "a")
    val dynamicId: String,
    @Json(name = "b")
    val type: Int,
    @Json(name = "c")
    val title: String,
    @Json(name = "d")
    val images: List<String>?,
    @Json(name = "e")
    val videoUrl: String,
    @Json(name = "f")
    val likeCount: Int,
    @Json(name = "g")
    val tags: List<String>?,
    @Json(name = "h")
    var content: String,
    @Json(name = "i")
    val createTime: String,
    @Json(name = "j")
    val commentCount: Int,
    @Json(name = "k")
    val location: String,
    @Json(name = "l")
    val nickname: String,
    @Json(name = "m")
    val avatar: String,
    @Json(name = "n")
    var liked: Boolean,
    @Json(name = "o")
    val summary: String,
    @Json(name = "p")
    val timestamp: Long,
    @Json(name = "q")
    var pinned: Boolean,
    @Json(name = "u")
    var hidden: Boolean,
    @Json(name = "r")
    var favorite: Boolean,
) {
    /** 点赞数的显示文字（可为 "1.2W" 形式），由 likeCount 得来，列表里就地加减 */
    @Transient var praiseNum: String = likeCount.toString()
}
