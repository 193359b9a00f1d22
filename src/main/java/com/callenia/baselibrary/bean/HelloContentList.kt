/*
 * One page of UserHelloContentVo items under key a, with the hasMore flag under b.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class HelloContentList(
    @field:Json(name = "a")
    val contents : List<UserHelloContentVo>,
    @field:Json(name = "b")
    val hasMore : Boolean,
)
