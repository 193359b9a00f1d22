/*
 * Repeats video effect refreshes on a schedule taken from a HelloCfgList. Every expiry requests a
 * refresh for the cached user, then advances the shared counter. While the counter is still inside
 * the list, the timer restarts for the delay parsed from that item's label, and when it reaches
 * the list size the timer cancels after one last refresh.
 */
package zyxd.fish.live.ui.activity

import android.util.Log
import com.callenia.baselibrary.bean.HelloCfgList
import com.callenia.baselibrary.bean.Test
import java.util.concurrent.atomic.AtomicReference
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.MyCountDownTimer

// 视频特效定时器：每次结束时调 mPresenter.getrefreshVideoEffect，
// 再按列表下一项 label 中以 "-" 分隔的两个数经 getNum2 计算下一次间隔（秒）
class HomeActivityGetVideoEffectCfgSuccessTimerClosure internal constructor(
    private val activity: HomeActivity,
    private val counter: AtomicReference<Int?>,
    private val list: HelloCfgList,
    private val labelA: AtomicReference<String?>,
    private val labelB: AtomicReference<String?>,
    private val remaining: AtomicReference<Long?>,
    millisInFuture: Long,
    interval: Long
) : MyCountDownTimer(millisInFuture, interval) {
    override fun onTick(millisUntilFinished: Long) {
        // 倒计时刷新，不处理
    }

    override fun onFinish() {
        // This is sent before the bounds check, so the expiry that runs past the end of the list
        // still triggers one refresh.
        activity.mPresenter.getrefreshVideoEffect(Test(CacheData.mUserId))
        counter.set(counter.get()!! + 1)
        if (counter.get()!! < list.items.size) {
            val labelFull: String = list.items[counter.get()!!].label
            labelA.set(labelFull.substring(0, labelFull.indexOf("-")))
            labelB.set(list.items[counter.get()!!].label.substring(labelA.get()!!.length + 1, list.items[counter.get()!!].label.length))
            remaining.set(activity.getNum2(labelB.get()!!.toInt(), labelA.get()!!.toInt()) * 1000L)
            Log.e("getVideoEffectCfgnum", "" + remaining.get())
            start(remaining.get()!!)
        } else {
            cancel()
        }
    }
}
