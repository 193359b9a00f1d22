/*
 * Handles the outcome of saving a WeChat order: only a result of 1 goes on to start the WeChat
 * payment, and any other value is just logged.
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.utils.LogUtil

import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.request.RequestOrder

internal class VipMemberCenterPersonActivitySaveWxOrderClosure(val activity: VipMemberCenterPersonActivity) : MsgCallback {

    override fun onUpdate(result: Int) {
        if (result != 1) {
            LogUtil.d(activity.TAG, "微信下单失败")
        }else {
            LogUtil.d(activity.TAG, "微信下单成功")
            // Registered before the WeChat payment starts, with this closure as parent so the
            // callback can reach the activity.
            RequestOrder.getInstance().setPayCallBack(VipMemberCenterPersonActivityWxResultCallback(this))
            RequestOrder.getInstance().startWeChatOrder(activity)
        }
    }

}
