/*
 * Counts down once and ignores ticks. On finish it asks the activity's presenter for a
 * quick-accost user, passing the cached user id wrapped in Test. It does not restart itself.
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.bean.Test
import java.util.concurrent.atomic.AtomicReference
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.MyCountDownTimer

// 快速搭讪 countDownTimer（结束时调 mPresenter.getQuickAccostUser）
class HomeActivityGetQuickAccostUserSuccessTimerClosure internal constructor(
    private val activity: HomeActivity,
    private val counter: AtomicReference<Int?>,
    millisInFuture: Long,
    interval: Long
) : MyCountDownTimer(millisInFuture, interval) {
    override fun onTick(millisUntilFinished: Long) {
        // 倒计时刷新，不处理
    }

    override fun onFinish() {
        activity.mPresenter.getQuickAccostUser(Test(CacheData.mUserId))
    }
}
