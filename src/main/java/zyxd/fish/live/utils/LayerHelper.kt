/*
 * Keeps one shared group id; leaveChannel quits that group through ImUtils when the id is set and
 * in every case clears it to null.
 */
package zyxd.fish.live.utils

/**
 * 直播间频道：记住当前所在直播间的群，离开时退出
 */
object LayerHelper {
    @JvmField
    var channelId: String? = null

    @JvmStatic
    fun leaveChannel() {
        val id = channelId
        if (!id.isNullOrEmpty()) {
            ImUtils.quitGroup(id)
        }
        channelId = null
    }
}
