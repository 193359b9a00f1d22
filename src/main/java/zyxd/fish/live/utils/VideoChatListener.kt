/*
 * Implementers must define videolook and sureStartChat; onClick does nothing by default.
 */
package zyxd.fish.live.utils

interface VideoChatListener {
    fun videolook()
    fun sureStartChat(type: Int)
    fun onClick() {}
}
