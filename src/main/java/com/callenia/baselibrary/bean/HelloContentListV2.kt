/*
 * Two UserHelloContentVo lists, the regular contents under key a and the pinned contents under b.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class HelloContentListV2(
    @field:Json(name = "a")
    val contents : List<UserHelloContentVo>,
    @field:Json(name = "b")
    val pinnedContents : List<UserHelloContentVo>,//置顶内容列表
)
