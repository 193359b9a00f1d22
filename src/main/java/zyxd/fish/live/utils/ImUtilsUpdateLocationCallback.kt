/*
 * Logs the outcome of a self-profile update. The constructor's string is kept only so that success
 * can write it to the log under its own tag.
 */
package zyxd.fish.live.utils

import android.util.Log

import com.tencent.imsdk.TIMCallBack

class ImUtilsUpdateLocationCallback(avatar: String) : TIMCallBack {

    private var avatar = avatar
    override fun onError(code: Int, desc: String) {
        Log.e(ImUtils.TAG, "modifySelfProfile failed: " + code + " desc" + desc)
    }

    override fun onSuccess() {
        Log.e("topnew", avatar)
        Log.e(ImUtils.TAG, "modifySelfProfile success")
    }
}
