/*
 * Callback for sending a one-to-one message. On success it posts a chat_send event on the default
 * EventBus for subscribers to react to; on failure it only logs the code and description.
 */
package zyxd.fish.live.utils

import android.util.Log

import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack

import org.greenrobot.eventbus.EventBus

import zyxd.fish.live.event.chat_send

class SendC2CMsg5Callback : TIMValueCallBack<TIMMessage> {

    override fun onError(code: Int, desc: String) {
        Log.d(ImUtils.TAG, "send message failed. code: $code errmsg: $desc")
    }

    override fun onSuccess(msg: TIMMessage?) {
        EventBus.getDefault().post(chat_send())
        Log.e(ImUtils.TAG, "SendMsg ok")
    }
}
