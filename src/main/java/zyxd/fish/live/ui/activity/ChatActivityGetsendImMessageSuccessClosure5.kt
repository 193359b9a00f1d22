/*
 * IM callback with empty onError and onSuccess, so the result of the call is discarded.
 */
package zyxd.fish.live.ui.activity

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack

class ChatActivityGetsendImMessageSuccessClosure5 : IUIKitCallBack {
    override fun onError(module: String?, errCode: Int, errMsg: String?) {
    }

    override fun onSuccess(data: Any?) {
    }
}
