/*
 * Holds the brand-specific offline push setup and the Huawei launcher badge for the app.
 * initOfflinePush and setOfflinePushToken act only on vivo devices; their Huawei branches do
 * nothing. initOfflinePush initializes the vivo PushClient. setOfflinePushToken turns push on, and
 * when the callback reports state 0 it passes the client's regId to ThirdPushTokenMgr, which then
 * sends it on to TIM. updateBadge writes the unread count to the Huawei launcher through a content
 * provider call. returnMessageUnreadWatcher returns an unread-count listener that only logs.
 */
package zyxd.fish.live.thirdpush

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SystemUtil
import com.tencent.imsdk.utils.IMFunc
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient
import zyxd.fish.live.event.service.ThirdPushTokenMgr

/**
 * 离线推送配置
 * offlinePush 配置
 */
object OfflinePushUtils {
    private const val TAG = "offlinePushUtils"

    /**
     * 初始化离线推送
     */
    fun initOfflinePush(context: Context?) {
        LogUtil.d(TAG, "-初始化离线推送-")
        if (IMFunc.isBrandVivo()) {
            //vivo 手机初始化推送
            val client = PushClient.getInstance(context)
            client.initialize()
        } else if (IMFunc.isBrandHuawei()) {
        }
    }

    /**
     * 设置离线推送的 Token
     */
    fun setOfflinePushToken(context: Activity) {
        LogUtil.d(TAG, "-离线推送 Token 设置-")
        if (IMFunc.isBrandVivo()) {
            val client = PushClient.getInstance(context)
            client.turnOnPush(object : IPushActionListener {
                override fun onStateChanged(state: Int) {
                    // State 0 is taken as success; any other state is logged as a failure, and no
                    // token is sent.
                    if (state == 0) {
                        val instance = PushClient.getInstance(context)
                        val regId = instance.regId
                        LogUtil.d(TAG, "vivopush open vivo push success regId = $regId")
                        //推送 token 给 IM
                        ThirdPushTokenMgr.getInstance().setThirdPushToken(regId)
                        ThirdPushTokenMgr.getInstance().setPushTokenToTIM(context)

                    } else {
                        LogUtil.e(TAG, "vivopush open vivo push fail state = $state")
                    }
                }
            })
        } else if (IMFunc.isBrandHuawei()) {
        }
    }

    /**
     * 角标
     * 华为：华为支持
     */
    fun updateBadge(context: Context, number: Int) {
        // Other brands return at once, so the badge count only reaches Huawei launchers.
        if (!IMFunc.isBrandHuawei()) {
            return
        }
        LogUtil.d(TAG, "huawei badge = $number")
        try {
            val bunlde = Bundle()
            // The package sent is com.zenvivik.queqiao when the running app has that package, and
            // zyxd.fish.yidui otherwise.
            bunlde.putString(
                "package",
                if ("com.zenvivik.queqiao" == SystemUtil.getAppPkg(context)
                ) "com.zenvivik.queqiao" else "zyxd.fish.yidui"
            )
            bunlde.putString(
                "class",
                "zyxd.fish.live.ui.activity.LoginActivity"
            ) // 这里为自己应用中的入口Activity的一个完整路径
            bunlde.putInt("badgenumber", number)
            // Calls the launcher's change_badge method with the bundle; any exception, such as a
            // missing provider on the device, is logged and not rethrown.
            context.contentResolver.call(
                Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                "change_badge",
                null,
                bunlde
            )
        } catch (e: Exception) {
            LogUtil.e(TAG, "huawei badge exception: " + e.localizedMessage)
        }
    }

    /**
     * 更新未读消息条数
     * @return MessageUnreadWatcher
     */
    fun returnMessageUnreadWatcher(context: Context?): ConversationManagerKit.MessageUnreadWatcher {
        // The returned watcher logs each unread count and does not update any badge itself.
        return object : ConversationManagerKit.MessageUnreadWatcher {
            override fun updateUnread(count: Int) {
                LogUtil.e(TAG, "更新推送角标：$count")
            }
        }
    }

}
