/*
 * Moshi model mapping JSON keys "systemMsg" and "groupId" to integers and "reason" to a string.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class ImMsgPerson(
        @Json(name = "systemMsg")
        val systemMsg :Int,
        @Json(name = "reason")
        val reason:String,
        @Json(name = "groupId")
        val groupId:Int

)
