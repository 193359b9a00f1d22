/*
 * Declares two callbacks, exitLiveRoom and openLiveRed, that an implementer supplies; no behaviour
 * is defined here.
 */
package zyxd.fish.live.utils

interface LiveRoomListener {
    fun exitLiveRoom()
    fun openLiveRed()
}
