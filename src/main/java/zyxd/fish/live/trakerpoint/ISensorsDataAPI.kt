/*
 * Defines four track overloads: an event name alone, or with a nullable string value, a repeat
 * flag, or JSONObject properties.
 */
package zyxd.fish.live.trakerpoint

import org.json.JSONObject

interface ISensorsDataAPI {
    fun track(eventName: String)

    fun track(eventName: String, value: String?)

    fun track(eventName: String, value: String?, isToRepeat: Boolean)

    fun track(eventName: String, properties: JSONObject?)
}
