/*
 * Handles the state reported to onUpdate after TaskManager.request and, when it is 1, opens the
 * task dialog for the cached user; dismissing that dialog calls the owning fragment's onResume.
 */
package zyxd.fish.live.ui.fragment

import android.app.Activity

import com.callenia.baselibrary.utils.LogUtil

import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.TaskManager
import zyxd.fish.live.ui.view.CheckInDialog

internal class DailyRewardsCallback(private val clickListener: MineFragmentInitDailyRewardsClosure) : MsgCallback {
    override fun onUpdate(state: Int) {
        // Any state other than 1 is ignored, so no dialog appears.
        if (state == 1) {
            LogUtil.d("开始展示任务")
            val listener: CheckInDialog.OnDismissListener = object : CheckInDialog.OnDismissListener {
                override fun onDismiss() {
                    clickListener.fragment.onResume()
                }
            }
            TaskManager.showTaskDialog(
                clickListener.fragment.activity as Activity?,
                CacheData.mUserId,
                "click",
                listener
            )
        }
    }

}
