/*
 * Forwards toast requests, with or without an activity, to the base library's ToastUtil; showToast
 * is also static for Java callers.
 */
package zyxd.fish.live.utils

import android.app.Activity

/**
 * 提示：即 com.callenia.baselibrary.utils.ToastUtil
 */
object ToastUtil {

    @JvmStatic
    fun showToast(message: String?) {
        com.callenia.baselibrary.utils.ToastUtil.showToast(message)
    }

    fun show(activity: Activity?, message: String?) {
        com.callenia.baselibrary.utils.ToastUtil.showToast(activity, message)
    }
}
