/*
 * Single-method callback interface whose implementers supply the action that sureExitRoom runs.
 */
package zyxd.fish.live.utils

interface ExitRoomListener {
    fun sureExitRoom()
}
