/*
 * Moshi request body that pairs a persona id with a target id.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class PersonaRequest(
    @field:Json(name = "a")
    val personaId: Long,
    @field:Json(name = "b")
    val targetId: Long,
)
