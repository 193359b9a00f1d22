/*
 * Runs on the handler 500 ms after HomeActivityInitTaskManagerClosure posts it, and reaches the
 * activity through that callback. It logs the gift and sign-dialog flags, then asks the home
 * presenter for the banner list. The request carries the cached user id and the activity's package
 * name string.
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.bean.bannerRequest
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.TaskManager

/**
 * 任务数据更新后延迟执行：记录任务状态，再请求首页 banner 列表。
 */
internal class HomeActivityTaskManagerRunnable(
    private val callback: HomeActivityInitTaskManagerClosure
) : Runnable {
    override fun run() {
        val isShowGift: Boolean = TaskManager.isShowGift()
        LogUtil.d("获取首页任务延迟1秒加载活动数据---$isShowGift")
        LogUtil.d("首页任务延迟1秒--" + TaskManager.isShowSignDialogToady())
        callback.activity.mPresenter.getbannerList(
            bannerRequest(
                CacheData.mUserId,
                callback.activity.packageName(callback.activity).toString()
            )
        )
    }
}
