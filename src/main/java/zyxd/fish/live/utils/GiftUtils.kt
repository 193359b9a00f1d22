/*
 * Formats counts of seconds as clock text and holds a RewardLayout and a Context from
 * initGiftListener until clearContext. clearContext drops both references; formatTime does not
 * depend on either.
 */
package zyxd.fish.live.utils

import android.content.Context

import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.widget.RewardLayout

/**
 * 礼物与计时工具：通话计时的格式化，礼物横幅的挂载与释放
 */
class GiftUtils(private var context: Context? = null) {

    private var rewardLayout: RewardLayout? = null

    /**
     * 秒数格式化为 mm:ss，满一小时为 HH:mm:ss
     */
    fun formatTime(second: Int): String {
        // Negative input counts as 0. 3725 gives hour 1, minute 2, sec 5 and prints 01:02:05; 125
        // gives 02:05.
        val s = if (second < 0) 0 else second
        val hour = s / 3600
        val minute = s % 3600 / 60
        val sec = s % 60
        return if (hour > 0) {
            String.format("%02d:%02d:%02d", hour, minute, sec)
        } else {
            String.format("%02d:%02d", minute, sec)
        }
    }

    /**
     * 挂载礼物横幅：之后收到的礼物经 RewardLayout.put 显示
     */
    fun initGiftListener(layout: RewardLayout?, context: Context) {
        this.context = context
        this.rewardLayout = layout
        LogUtil.d("礼物横幅已挂载：" + (layout != null))
    }

    /**
     * 页面销毁时释放持有的页面与横幅
     */
    fun clearContext() {
        rewardLayout = null
        context = null
    }
}
