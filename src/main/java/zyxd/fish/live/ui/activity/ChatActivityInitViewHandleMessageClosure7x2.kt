/*
 * Tencent IM value callback that only logs success or failure under the tag ABSchatmsg22. The
 * returned message, error code and description are never used.
 */
package zyxd.fish.live.ui.activity

import android.util.Log
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

class ChatActivityInitViewHandleMessageClosure7x2 : V2TIMValueCallback<V2TIMMessage?> {
    override fun onSuccess(t: V2TIMMessage?) {
        Log.e("ABSchatmsg22", "插入成功")
    }

    override fun onError(code: Int, desc: String?) {
        Log.e("ABSchatmsg22", "插入失败")
    }
}
