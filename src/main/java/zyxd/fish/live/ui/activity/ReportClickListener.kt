/*
 * A click handler that reads the peer id from the owning ChatActivity when the click happens, then
 * opens the report screen with that id, the chat name and the avatar.
 */
package zyxd.fish.live.ui.activity

import android.view.View

import zyxd.fish.live.utils.ImUtils
import zyxd.fish.live.utils.MFGT

/**
 * 私聊页举报：进入对方的举报页
 */
class ReportClickListener(private val activity: ChatActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val otherId = activity.otherId
        // An empty id would make toLong() throw, so clicks do nothing until a peer id is set.
        if (otherId.isEmpty()) {
            return
        }
        MFGT.gotoReportActivity(
            activity,
            otherId.toLong(),
            activity.chatInfo.chatName ?: "",
            ImUtils.getImAvatar(otherId)
        )
    }
}
