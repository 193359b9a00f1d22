/*
 * Handles the WeChat order-save result: 0 only logs, 1 logs, registers a pay callback and starts
 * the WeChat payment, and other values are ignored.
 */
package zyxd.fish.live.ui.view

import com.callenia.baselibrary.utils.LogUtil

import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.request.RequestOrder

internal class VipMemberOpenDialogSaveWxOrderClosure(private val dialog: VipMemberOpenDialog) : MsgCallback {

    override fun onUpdate(result: Int) {
        when (result) {
            0 -> {
                LogUtil.d(dialog.TAG, "微信下单失败")
            }
            1 -> {
                LogUtil.d(dialog.TAG, "微信下单成功")
                //调起微信支付
                RequestOrder.getInstance().setPayCallBack(object : MsgCallback {
                    // Whatever result the payment reports, the dialog is dismissed and the
                    // dialog's callback, if set, receives 1.
                    override fun onUpdate(result: Int) {
                        dialog.dismiss()
                        if (dialog.callback != null) dialog.callback?.onUpdate(1)
                    }
                })
                RequestOrder.getInstance().startWeChatOrder(dialog.mContext)
            }
        }
    }

}
