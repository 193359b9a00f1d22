/*
 * Handles the IM login result by posting a CheckHomeHeart event, with 4 on failure and 5 on
 * success. On success it also sends the constructor's nick and avatar to the IM profile, then
 * marks C2C messages from notify_service as read.
 */
package zyxd.fish.live.utils

import com.callenia.baselibrary.utils.LogUtil
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.v2.V2TIMManager
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.event.CheckHomeHeart

class LoginImCallback(private val nick: String, private val avatar: String) : TIMCallBack {
    override fun onError(code: Int, desc: String) {
        LogUtil.d(" im login failed. code: $code errmsg: $desc")
        LogUtil.d("上传用户信息xxx"+"login failed:$nick icon:$avatar")
        // Failure only logs and posts the event; nothing here retries the login.
        EventBus.getDefault().post(CheckHomeHeart(4))
    }

    override fun onSuccess() {
        // The event goes out before the profile updates are started.
        EventBus.getDefault().post(CheckHomeHeart(5))
        ImUtils.updateImNick(nick)
        ImUtils.updateImAvatar(avatar)
        LogUtil.d(ImUtils.TAG, " im login succ")
        LogUtil.d("上传用户信息xxx:$nick icon:$avatar")
        //屏蔽系统消息,标记已读
        V2TIMManager.getMessageManager()
            .markC2CMessageAsRead("notify_service", ShieldSystemMsgCallback())
    }
}
