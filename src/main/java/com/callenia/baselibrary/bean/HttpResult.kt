/*
 * Generic response envelope holding the payload under "data", plus "code", "msg" and "msgCode".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Covariant in T, so an HttpResult of a subtype can be used as one of its supertype.
 */
data class HttpResult<out T>(
    @Json(name = "data") val data: T, @Json(name = "code") val code: Int, @Json(name = "msg") val msg: String, @Json(name = "msgCode") val msgCode: Int)
