/*
 * Dismisses the helper's current dialog if there is one. When blackStatus is 1, it calls
 * UserInfoContract.View.addBlackList with anchorId at once. For any other status, it shows a
 * dialog asking the user to confirm blocking, with cancel and confirm labels, and passes
 * ReportDialogLiveRoomListener, whose exitLiveRoom makes the same addBlackList call.
 */
package zyxd.fish.live.utils

import android.app.Activity
import android.view.View

import zyxd.fish.live.mvp.contract.UserInfoContract

/**
 * Description：举报
 */
internal class ReportDialogClickListener(private val helper: DialogHelper, private val blackStatus: Int,
                                       val listener: UserInfoContract.View, val anchorId: Long, private val context: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (helper.dialog != null) {
            helper.dialog!!.dismiss()
        }
        if (blackStatus == 1) {
            listener.addBlackList(anchorId)
        } else {
            helper.showCloseDialog(context,"拉黑后ta将无法给你发消息 确认把ta拉黑吗？","取消","确定",ReportDialogLiveRoomListener(this))
        }
    }
}
