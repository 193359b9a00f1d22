/*
 * Starts an activity by class from the given activity.
 */
package zyxd.fish.live.utils

import android.app.Activity
import android.content.Intent

/**
 * 页面跳转工具
 */
object ActivitySkipUtil {
    // 默认切换动画
    const val ANIM_DEFAULT = 0

    @JvmStatic
    fun startAnotherActivity(activity: Activity, cls: Class<out Activity>, anim: Int) {
        activity.startActivity(Intent(activity, cls))
        // Any anim value other than ANIM_DEFAULT calls overridePendingTransition(0, 0), which
        // turns off both the enter and exit animation.
        if (anim != ANIM_DEFAULT) {
            activity.overridePendingTransition(0, 0)
        }
    }
}
