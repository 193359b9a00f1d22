/*
 * Logs the outcome of a self-profile update under ImUtils.TAG. Neither success nor failure changes
 * state or notifies any listener.
 */
package zyxd.fish.live.utils

import android.util.Log

import com.tencent.imsdk.TIMCallBack

class ImUtilsUpdateImAvatarCallback : TIMCallBack {
    override fun onError(code: Int, desc: String) {
        Log.e(ImUtils.TAG, "modifySelfProfile failed: " + code + " desc" + desc)
    }

    override fun onSuccess() {
        Log.e(ImUtils.TAG, "modifySelfProfile success")
    }
}
