/*
 * Callback for sending a one-to-one message that only logs: failure at debug level with its code
 * and description, and success at error level.
 */
package zyxd.fish.live.utils

import android.util.Log

import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack

class SendC2CMsg3Callback : TIMValueCallBack<TIMMessage> {
    override fun onError(code: Int, desc: String) {
        Log.d(ImUtils.TAG, "send message failed. code: $code errmsg: $desc")
    }

    override fun onSuccess(msg: TIMMessage?) {
        Log.e(ImUtils.TAG, "SendMsg ok")
    }
}
