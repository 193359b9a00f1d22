/*
 * Callback for a mute request: failure only logs the SDK error, while success logs and tells the
 * listener to apply permission code 3.
 */
package zyxd.fish.live.utils

import android.util.Log

import com.tencent.imsdk.TIMCallBack

class ImUtilsStopSpeakCallback : TIMCallBack {
    override fun onError(code: Int, desc: String) {
        Log.e(ImUtils.TAG, "禁言失败, code:" + code + "|msg: " + desc)
    }

    override fun onSuccess() {
        Log.d(ImUtils.TAG, "禁言成功")
        ImUtils.lisMsgListener?.updatePermission(3)
    }
}
