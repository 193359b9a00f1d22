/*
 * Moshi request body that carries a persona id, a dynamic id and a page number under JSON keys a,
 * b and c.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class PersonaDynamicRequest(
    @field:Json(name = "a")
    val personaId: Long,
    @field:Json(name = "b")
    val dynamicId: Long,
    @field:Json(name = "c")
    val page: Int,
)
