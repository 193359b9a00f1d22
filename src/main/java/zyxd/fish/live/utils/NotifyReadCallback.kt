/*
 * An IM callback that only writes the result to the log under the imutilslog tag: the error code
 * and description on failure, a success line otherwise.
 */
package zyxd.fish.live.utils

import android.util.Log

import com.tencent.imsdk.v2.V2TIMCallback

/**
 * 通知服务号消息标记已读的回调
 */
class NotifyReadCallback : V2TIMCallback {
    override fun onError(code: Int, desc: String?) {
        Log.e("imutilslog", "标记已读失败 code:$code desc:$desc")
    }

    override fun onSuccess() {
        Log.d("imutilslog", "标记已读成功")
    }
}
