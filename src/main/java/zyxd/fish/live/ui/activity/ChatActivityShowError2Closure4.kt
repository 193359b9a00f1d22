/*
 * UIKit callback whose success and error handlers both do nothing, so every result, including null
 * data or messages, is discarded.
 */
package zyxd.fish.live.ui.activity

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack

class ChatActivityShowError2Closure4 internal constructor() : IUIKitCallBack {
    override fun onSuccess(data: Any?) = Unit

    override fun onError(
        module: String?,
        errCode: Int,
        errMsg: String?,
    ) = Unit
}
