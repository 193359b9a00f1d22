/*
 * Click listener that opens the daily sign-in dialog for the cached user, and refreshes the
 * activity after it closes.
 */
package zyxd.fish.live.ui.activity

import android.view.View

import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.TaskManager

/**
 * 签到点击事件监听器
 */
class DailyRewardActivityInitSignItemViewClosure(val activity: DailyRewardActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        TaskManager.showSignDialog(activity, CacheData.mUserId, DailyRewardSignDismissListener(this))
    }
}
