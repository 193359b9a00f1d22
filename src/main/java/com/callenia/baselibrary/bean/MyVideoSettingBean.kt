/*
 * Holds one configuration entry as a key string and a value string.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class MyVideoSettingBean(
    @Json(name = "configKey")
    val configKey: String,
    @Json(name = "configValue")
    val configValue: String
)
