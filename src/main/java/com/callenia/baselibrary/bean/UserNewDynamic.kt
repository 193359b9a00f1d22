/*
 * Wraps a list of UserNewDynamicInfo entries, read from the JSON array under key a.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class UserNewDynamic(
    @field:Json(name = "a"      ) val dynamics: List<UserNewDynamicInfo>
)
