/*
 * Ignores the incoming type, closes owner.dialog, and forwards the fixed value 1 to
 * owner.dialog.callback only when that callback is non-null.
 */
package zyxd.fish.live.ui.view

import zyxd.fish.live.callback.MsgCallback

// 支付宝下单回调：关闭弹框并通知外部回调
internal class VipMemberOpenDialogSaveAliPayOrderClosure1x1(private val owner: VipMemberOpenDialogSaveAliPayOrderClosure) :
    MsgCallback {


    override fun onUpdate(type: Int) {
        owner.dialog.dismiss()

        if (owner.dialog.callback != null) {
            owner.dialog.callback?.onUpdate(1)
        }
    }
}
