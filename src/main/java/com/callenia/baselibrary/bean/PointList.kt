/*
 * Wraps a list of PointUpload records under the JSON key "pointList".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class PointList(
    @Json(name = "pointList") val pointList: List<PointUpload>
) {

}
