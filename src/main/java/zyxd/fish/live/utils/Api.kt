/*
 * Contract for something that can be started, stopped and asked for an integer state.
 */
package zyxd.fish.live.utils

interface Api{
    fun start()
    fun stop()
    fun getState():Int
}
