/*
 * Its Statistics method accepts an event type and an optional value map, then ignores both.
 */
package zyxd.fish.live.utils

object Flyer {
    fun Statistics(
        type: Int,
        eventValue: Map<String, Any>?
    ) {
    }

}
