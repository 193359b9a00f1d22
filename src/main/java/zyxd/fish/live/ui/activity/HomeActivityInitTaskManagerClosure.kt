/*
 * Reacts to task data updates for the home screen and acts only when the update type is 1. It
 * marks the activity's task data as loaded. It then either shows the gold entry filled from
 * RequestTask data, or hides it and offers at most one popup, with the new-user gift pack taking
 * priority over the daily sign dialog. In both branches it schedules a follow-up runnable 500 ms
 * later, which reaches the activity through this callback.
 */
package zyxd.fish.live.ui.activity

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import zyxd.fish.live.R
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.TaskManager
import zyxd.fish.live.request.RequestTask

/**
 * 任务数据更新回调：type 为 1 时显示首页金币入口，或弹出新手礼包 / 签到弹窗，
 * 并在 500ms 后执行 [HomeActivityTaskManagerRunnable]。
 */
internal class HomeActivityInitTaskManagerClosure(internal val activity: HomeActivity) : MsgCallback {
    override fun onUpdate(type: Int) {
        if (type == 1) {
            var isShowGift: Boolean = TaskManager.isShowGift()
            LogUtil.d("获取首页任务1---$isShowGift")
            LogUtil.d("获取首页任务11---" + TaskManager.isShowSignDialogToady())
            this@HomeActivityInitTaskManagerClosure.activity.haseInitTaskData = true
            // The gold entry and the popups exclude each other: when showGoldBack is true, neither
            // the gift pack nor the sign dialog is shown in this pass.
            if (RequestTask.getInstance().data.showGoldBack) {
                this@HomeActivityInitTaskManagerClosure.activity.findViewById<RelativeLayout>(R.id.home_gold_back_re).setVisibility(View.VISIBLE)
                this@HomeActivityInitTaskManagerClosure.activity.findViewById<TextView>(R.id.home_gold_text1).setText(RequestTask.getInstance().data.goldText1)
                this@HomeActivityInitTaskManagerClosure.activity.findViewById<TextView>(R.id.home_gold_text2).setText(RequestTask.getInstance().data.goldText2)
            } else {
                this@HomeActivityInitTaskManagerClosure.activity.findViewById<RelativeLayout>(R.id.home_gold_back_re).setVisibility(View.GONE)
                isShowGift = TaskManager.isShowGift()
                if (isShowGift) {
                    TaskManager.showNewUserGifPack(this@HomeActivityInitTaskManagerClosure.activity)
                } else if (TaskManager.isShowSignDialogToady()) {
                    TaskManager.showSignDialog(this@HomeActivityInitTaskManagerClosure.activity, CacheData.mUserId, null)
                }
            }
            ZyBaseAgent.HANDLER.postDelayed(HomeActivityTaskManagerRunnable(this), 500L)
        }
    }
}
