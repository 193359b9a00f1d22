/*
 * IM send callback that only writes success or the error code and message to the log.
 */
package zyxd.fish.live.ui.activity

import android.util.Log

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack

/**
 * 私聊页提示消息（如"对方版本太低"）的发送回调
 */
class TipMessageCallBack : IUIKitCallBack {
    override fun onSuccess(data: Any?) {
        Log.d("chatactivity", "提示消息已显示")
    }

    override fun onError(module: String?, errCode: Int, errMsg: String?) {
        Log.e("chatactivity", "提示消息显示出错 $errCode $errMsg")
    }
}
