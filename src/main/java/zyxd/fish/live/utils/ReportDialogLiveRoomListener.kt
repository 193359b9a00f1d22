/*
 * exitLiveRoom calls addBlackList on the parent's view with the parent's anchorId; openLiveRed is
 * empty.
 */
package zyxd.fish.live.utils

internal class ReportDialogLiveRoomListener(private val parent: ReportDialogClickListener) : LiveRoomListener {
    override fun exitLiveRoom() {
        parent.listener.addBlackList(parent.anchorId)
    }

    override fun openLiveRed() {

    }
}
