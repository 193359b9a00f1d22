/*
 * IM callback whose onError and onSuccess are both empty, so neither result has any effect.
 */
package zyxd.fish.live.ui.activity

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack

class ChatActivityInitClickListenerClosure5x2: IUIKitCallBack {
    override fun onError(module: String?, errCode: Int, errMsg: String?) {
    }

    override fun onSuccess(data: Any?) {
    }
}
