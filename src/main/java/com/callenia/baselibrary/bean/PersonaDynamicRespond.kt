/*
 * One dynamic post from the server, mapped by Moshi from one-letter JSON keys; hidden uses key u,
 * not the next letter in order. The content, liked, pinned, hidden and favorite fields are vars,
 * so callers can change them in place. praiseNum lays a display string over likeCount.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class PersonaDynamicRespond(
    @field:Json(name = "a")
    val dynamicId: String,
    @field:Json(name = "b")
    val type: Int,
    @field:Json(name = "c")
    val title: String,
    @field:Json(name = "d")
    val images: List<String>?,
    @field:Json(name = "e")
    val videoUrl: String,
    @field:Json(name = "f")
    val likeCount: Int,
    @field:Json(name = "g")
    val tags: List<String>?,
    @field:Json(name = "h")
    var content: String,
    @field:Json(name = "i")
    val createTime: String,
    @field:Json(name = "j")
    val commentCount: Int,
    @field:Json(name = "k")
    val location: String,
    @field:Json(name = "l")
    val nickname: String,
    @field:Json(name = "m")
    val avatar: String,
    @field:Json(name = "n")
    var liked: Boolean,
    @field:Json(name = "o")
    val summary: String,
    @field:Json(name = "p")
    val timestamp: Long,
    @field:Json(name = "q")
    var pinned: Boolean,
    @field:Json(name = "u")
    var hidden: Boolean,
    @field:Json(name = "r")
    var favorite: Boolean,
) {
    /** 点赞数的显示文字（可为 "1.2W" 形式），由 likeCount 得来，列表里就地加减（Moshi 不经构造器建对象，故按需得来） */
    @Transient private var praise: String? = null
    /**
     * Returns the stored display text if one was set, otherwise likeCount as plain digits. For
     * example, likeCount 12345 gives "12345" until a caller stores "1.2W". Setting this never
     * changes likeCount.
     */
    var praiseNum: String
        get() = praise ?: likeCount.toString()
        set(value) { praise = value }
}
