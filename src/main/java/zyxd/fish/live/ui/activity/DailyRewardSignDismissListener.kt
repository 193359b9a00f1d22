/*
 * When the sign-in dialog is dismissed, calls onResume on the activity held by the listener that
 * opened it.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.ui.view.DailySignDialog

/**
 * 每日签到弹窗消失监听器
 */
class DailyRewardSignDismissListener(private val clickListener: DailyRewardActivityInitSignItemViewClosure) : DailySignDialog.OnDismissListener {

    override fun onDismiss() {
        clickListener.activity.onResume()
    }
}
