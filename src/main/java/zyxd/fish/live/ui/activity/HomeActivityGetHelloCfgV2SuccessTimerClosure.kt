/*
 * Drives repeated hello refreshes from a HelloCfgList. Each expiry advances a counter shared with
 * the caller through an AtomicReference and requests the item at that index. It then restarts the
 * timer for a delay read from that item's label, and once the counter reaches the list size it
 * cancels instead.
 */
package zyxd.fish.live.ui.activity

import android.util.Log
import com.callenia.baselibrary.bean.HelloCfgList
import com.callenia.baselibrary.bean.refreshHelloRequest
import java.util.concurrent.atomic.AtomicReference
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.MyCountDownTimer

// 按 HelloCfg 列表逐项定时请求 getrefreshHello；下一次间隔由 label 中以 "-" 分隔的两个数经 getNum2 计算（秒）
class HomeActivityGetHelloCfgV2SuccessTimerClosure internal constructor(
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
        // The counter is advanced before use, so the caller's starting value picks the item just
        // before the first one requested.
        counter.set(counter.get()!! + 1)
        if (counter.get()!! < list.items.size) {
            activity.mPresenter.getrefreshHello(
                refreshHelloRequest(
                    CacheData.mUserId,
                    list.items[counter.get()!!].position,
                    list.items[counter.get()!!].limit
                )
            )
            val labelFull: String = list.items[counter.get()!!].label
            // A label such as "3-10" gives labelA "3" and labelB "10", so the next delay is
            // getNum2(10, 3) times 1000 ms. A label without "-" makes indexOf return -1, and
            // substring then throws.
            labelA.set(labelFull.substring(0, labelFull.indexOf("-")))
            labelB.set(list.items[counter.get()!!].label.substring(labelA.get()!!.length + 1, list.items[counter.get()!!].label.length))
            remaining.set(activity.getNum2(labelB.get()!!.toInt(), labelA.get()!!.toInt()) * 1000L)
            Log.e("homeea", "" + remaining.get())
            start(remaining.get()!!)
        } else {
            cancel()
        }
    }
}
