/*
 * Handles a cancel click on the send screen by first showing a confirmation dialog.
 */
package zyxd.fish.live.ui.activity

import android.view.View

import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.LiveRoomListener

class SendActivityInitViewClosure3(private val activity: SendActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DialogHelper().showCloseDialog(activity, "确认取消发布?", "取消", "确认", object :
            LiveRoomListener {
            // Only confirming closes the send activity; the other callback does nothing.
            override fun exitLiveRoom() {
                activity.finish()
            }

            override fun openLiveRed() {
            }
        })
    }
}
