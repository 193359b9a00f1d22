/*
 * Dialog callback: exitLiveRoom passes the parent's anchorId to the parent listener's back method,
 * and openLiveRed does nothing.
 */
package zyxd.fish.live.utils

/**
 * Description：拉黑
 */
internal class ReportDialogBackLiveRoomListener(private val parent: ReportDialogBackClickListener) : LiveRoomListener {
    override fun exitLiveRoom() {
        parent.listener.back(parent.anchorId)
    }

    override fun openLiveRed() {

    }
}
