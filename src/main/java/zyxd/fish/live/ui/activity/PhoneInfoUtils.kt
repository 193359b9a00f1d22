/*
 * A single static helper that sets the given activity's window to SOFT_INPUT_ADJUST_RESIZE, and
 * @JvmStatic lets Java callers skip INSTANCE.
 */
package zyxd.fish.live.ui.activity

import android.app.Activity
import android.view.WindowManager

/**
 * 聊天页窗口设置：输入法弹出时调整布局，不遮挡输入框
 */
object PhoneInfoUtils {
    @JvmStatic
    fun setWindonw(activity: Activity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
