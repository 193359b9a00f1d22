/*
 * Only logs, under the chatactivity tag: a debug line when the failed-message display succeeds, or
 * an error line with the code and text when it does not.
 */
package zyxd.fish.live.ui.activity

import android.util.Log

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack

/**
 * 对方版本过低时，本地显示为发送失败的消息的回调
 */
class SendFailCallBack : IUIKitCallBack {
    override fun onSuccess(data: Any?) {
        Log.d("chatactivity", "发送失败消息已显示")
    }

    override fun onError(module: String?, errCode: Int, errMsg: String?) {
        Log.e("chatactivity", "发送失败消息显示出错 $errCode $errMsg")
    }
}
