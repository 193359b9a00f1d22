/*
 * Callback for a group quit request that logs the outcome; success and failure both end by
 * detaching the message listener through ImUtils.
 */
package zyxd.fish.live.utils

import android.util.Log

import com.tencent.imsdk.TIMCallBack

class QuitGroupCallback : TIMCallBack {
    override fun onError(code: Int, desc: String?) {
        Log.i(ImUtils.TAG, "退群失败")
        ImUtils.removeMsgListener()
    }

    override fun onSuccess() {
        Log.i(ImUtils.TAG, "退群成功")
        ImUtils.removeMsgListener()
    }
}
