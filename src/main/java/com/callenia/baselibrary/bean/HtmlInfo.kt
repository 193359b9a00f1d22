/*
 * Moshi model holding eight string values, each read from the JSON key that matches its property
 * name.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Every property is a non-nullable String, so each key is expected to carry a value.
 */
data class HtmlInfo(@Json(name = "incomeUrl")
                    val incomeUrl: String, @Json(name = "payH5")
                    val payH5: String, @Json(name = "goldLog")
                    val goldLog: String, @Json(name = "payRecord")
                    val payRecord: String, @Json(name = "inviteH5")
                    val inviteH5: String, @Json(name = "helpCenter")
                    val helpCenter: String, @Json(name = "videoConver")
                    val videoConver: String, @Json(name = "qualityGoddessUrl")
                    val qualityGoddessUrl: String )
