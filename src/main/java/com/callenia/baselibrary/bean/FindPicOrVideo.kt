/*
 * Moshi model naming one media item by its id, owner and type.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class FindPicOrVideo (
    @field:Json(name = "a")
    val mediaId: Long,
    @field:Json(name = "b")
    val userId: Long,
    @field:Json(name = "c")
    val mediaType: Int
)
