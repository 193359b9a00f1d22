/*
 * Dismisses the helper's current dialog if there is one. When blackStatus is 1, it calls
 * CallBackObj.back with anchorId at once. For any other status, it shows a dialog asking the user
 * to confirm blocking, with cancel and confirm labels, and passes
 * ReportDialogBackLiveRoomListener, whose exitLiveRoom makes the same back call.
 */
package zyxd.fish.live.utils

import android.app.Activity
import android.view.View

import zyxd.fish.live.callback.CallBackObj

/**
 * Description：举报
 */
internal class ReportDialogBackClickListener(private val helper: DialogHelper, private val blackStatus: Int,
                                       val listener: CallBackObj, val anchorId: Long, private val context: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (helper.dialog != null) {
            helper.dialog!!.dismiss()
        }
        if (blackStatus == 1) {
            listener.back(anchorId)
        } else {
            // Passing this lets the nested listener read listener and anchorId, which are left
            // non-private for that reason.
            helper.showCloseDialog(context,"拉黑后ta将无法给你发消息 确认把ta拉黑吗？","取消","确定",ReportDialogBackLiveRoomListener(this))
        }
    }
}
