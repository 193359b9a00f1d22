/*
 * Handles the outcome of saving an Alipay order: only a result of 1 goes on to start the Alipay
 * payment, and any other value is just logged.
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.utils.LogUtil

import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.request.RequestOrder

internal class VipMemberCenterActivitySaveAliPayOrderClosure(val activity: VipMemberCenterActivity) : MsgCallback {

    override fun onUpdate(result: Int) {
        if (result != 1) {
            LogUtil.d(activity.TAG, "支付宝下单失败")
        }else {
            LogUtil.d(activity.TAG, "支付宝下单成功")
            // The result callback is registered before the Alipay payment starts, with this
            // closure as its parent.
            RequestOrder.getInstance().setPayCallBack(VipMemberCenterActivityAliPayResultCallback(this))
            RequestOrder.getInstance().startAliPayOrder(activity)
        }
    }

}
