/*
 * Handles a coin choice from a CoinsView picker. For type 4 it writes the chosen price into a
 * TextView and asks the activity to refresh, capping the price at userMaxCoin after a tip dialog.
 * It removes the picker view for every type.
 */
package zyxd.fish.live.ui.activity

import android.widget.TextView
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import java.util.concurrent.atomic.AtomicReference
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.ui.view.CoinsView
import zyxd.fish.live.utils.DialogHelper

// ═══════════════════════════════════════════════════════════════
// 回调
// ═══════════════════════════════════════════════════════════════
internal class VisualSettingActivityShowPriDialogClosure(
    private val activity: VisualSettingActivity,
    private val userMaxCoin: Int,
    private val tv: TextView,
    private val coinsView: AtomicReference<CoinsView?>,
) : CoinsView.Callback {
    override fun OnCallback(coins: Int, type: Int) {
        var setCoins: String = AppUtils.toIntStr(coins)
        LogUtil.d("选择回调-选中金币-$coins")
        if (type == 4) {
            // Example: with userMaxCoin 50, choosing 80 shows the tip, and the text becomes "50"
            // only once the dialog calls onUpdate; choosing 30 writes "30" at once.
            if (coins > userMaxCoin) {
                /**
                 * 选取价格后，当前价格超过实际微聊价格，弹出提示框后回调
                 */
                DialogHelper().showVisualLevelTip(activity, object : MsgCallback {
                    override fun onUpdate(s: Int) {  // 设置微聊价格
                        LogUtil.d("设置价格-提示框消失后")
                        setCoins = AppUtils.toIntStr(userMaxCoin)
                        tv.text = setCoins
                        activity.notifyServiceRefreshData()
                    }
                })
            } else {
                LogUtil.d("设置价格：$setCoins")
                tv.text = setCoins
                activity.notifyServiceRefreshData()
            }
        }
        LogUtil.d("设置价格：执行价格框移除")
        // Runs for every type and does not wait for the tip dialog; the view is read from the
        // AtomicReference at this point, so it can be stored after this callback is built.
        AppUtils.removeView(activity, coinsView.get(), null)
    }
}
