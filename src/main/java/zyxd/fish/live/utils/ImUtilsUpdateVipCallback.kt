/*
 * Logs the result of a self-profile update. The integer passed in is held only so that success can
 * log it as text; failure logs the error code and description.
 */
package zyxd.fish.live.utils

import android.util.Log

import com.tencent.imsdk.TIMCallBack

class ImUtilsUpdateVipCallback(avatar: Int) : TIMCallBack {

    private var avatar = avatar
    override fun onError(code: Int, desc: String) {
        Log.e(ImUtils.TAG, "isvip modifySelfProfile failed: " + code + " desc" + desc)
    }

    override fun onSuccess() {
        Log.e("isvip", avatar.toString() + "")
        Log.e(ImUtils.TAG, "isvip modifySelfProfile success")
    }
}
