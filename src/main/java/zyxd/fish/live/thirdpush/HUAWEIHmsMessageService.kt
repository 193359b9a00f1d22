/*
 * Receives Huawei push token callbacks. A non-empty token from the single-argument callback is
 * stored in the shared push token manager and then sent on to TIM, while the multi-sender callback
 * only logs.
 */
package zyxd.fish.live.thirdpush

import android.os.Bundle

import com.callenia.baselibrary.utils.LogUtil
import com.huawei.hms.push.HmsMessageService

import zyxd.fish.live.event.service.ThirdPushTokenMgr

/**
 * 华为推送回调
 */
class HUAWEIHmsMessageService : HmsMessageService() {
    companion object {
        private const val TAG = "HUAWEIHmsMessageService"
    }

    // 当系统初始化或者token发生更新时回调此接口。
    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        LogUtil.d(TAG, "received refresh token:$token")
        if (!token.isNullOrEmpty()) {
            // send token to your app server.
            refreshedTokenToServer(token)
        }
    }

    // 该接口仅适用于多发送者场景下，接收指定发送者发送消息时token更新的场景。
    override fun onNewToken(token: String?, bundle: Bundle?) {
        // This overload does not forward the token, so a multi-sender refresh reaches neither the
        // token manager nor TIM.
        super.onNewToken(token, bundle)
        LogUtil.d(TAG, "received refresh token-多发送者场景:$token")
    }

    private fun refreshedTokenToServer(token: String) {
        LogUtil.d(TAG, "sending token to server. token:$token")
        ThirdPushTokenMgr.getInstance().setThirdPushToken(token)
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM(applicationContext)
    }
}
