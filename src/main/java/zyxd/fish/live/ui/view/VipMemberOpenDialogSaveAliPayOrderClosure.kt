/*
 * Handles the Alipay order-save result: 0 only logs, 1 logs and starts the payment, and any other
 * value is ignored.
 */
package zyxd.fish.live.ui.view

import com.callenia.baselibrary.utils.LogUtil

import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.request.RequestOrder

internal class VipMemberOpenDialogSaveAliPayOrderClosure(internal val dialog: VipMemberOpenDialog) : MsgCallback {

   override fun onUpdate(result: Int) {
        when (result) {
            0 -> {
                LogUtil.d(dialog.TAG, "支付宝下单失败")
            }
            1 -> {
                LogUtil.d(dialog.TAG, "支付宝下单成功")
                // The pay callback is registered before startAliPayOrder is called.
                RequestOrder.getInstance().setPayCallBack(VipMemberOpenDialogSaveAliPayOrderClosure1x1(this))
                RequestOrder.getInstance().startAliPayOrder(dialog.mContext)
            }
        }
    }

}
