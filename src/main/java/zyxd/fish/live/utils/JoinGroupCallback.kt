/*
 * Handles the result of a group join request by logging it and reporting success to the listener,
 * including for one error code.
 */
package zyxd.fish.live.utils

import android.util.Log
import com.tencent.imsdk.TIMCallBack

class JoinGroupCallback(private val listener: MsgListener) : TIMCallBack {
    override fun onError(code: Int, desc: String) {
        Log.e(ImUtils.TAG, "applyJoinGroup err code = $code, desc = $desc")
        // All other error codes are only logged, and the listener gets no failure call.
        if (code == 10013) {
            // 错误码 10013 也按加群成功处理
            listener.joinGroupSuccess()
        }
    }

    override fun onSuccess() {
        Log.i(ImUtils.TAG, "applyJoinGroup success")
        listener.joinGroupSuccess()
    }
}
