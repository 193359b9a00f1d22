/*
 * Handles an Alipay payment result: for any result value it sets the VIP recharge flag in
 * CacheData and has the parent closure's activity reload user info.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.data.CacheData

internal class VipMemberCenterPersonActivityAliPayResultCallback(private val parent: VipMemberCenterPersonActivitySaveAliPayOrderClosure) :
    MsgCallback {

    override fun onUpdate(result: Int) {
        CacheData.isRechargeVipSuccess = true
        parent.activity.requestUserInfo()
    }

}
