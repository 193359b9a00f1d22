/*
 * Handles a WeChat payment result: whatever the result value, it sets the VIP recharge flag in
 * CacheData and has the activity request user info again.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.data.CacheData

internal class VipMemberCenterPersonActivityWxResultCallback(private val parent: VipMemberCenterPersonActivitySaveWxOrderClosure) :
    MsgCallback {

    override fun onUpdate(result: Int) {
        CacheData.isRechargeVipSuccess = true
        parent.activity.requestUserInfo()
    }

}
