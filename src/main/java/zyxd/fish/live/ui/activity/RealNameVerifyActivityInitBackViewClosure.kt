/*
 * Keeps a reference to the activity and forwards each title bar event to one of its two public
 * navigation methods, recording a tracking event before the skip route.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.callback.EventCallback
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.utils.AppUtil

/**
 * 标题栏回调：右侧图标跳过进入视频认证，其余返回上一页
 */
class RealNameVerifyActivityInitBackViewClosure(private val activity: RealNameVerifyActivity) :
    EventCallback {
    override fun callback(type: EventType) {
        if (type == EventType.TOP_VIEW_RIGHT_ICON) {
            AppUtil.trackEvent(
                activity,
                "click_JumpOverBT_InReal-nameAuthenticationPage"
            )
            activity.gotoVideoVerifyPage()
        } else {
            activity.backLastActivity()
        }
    }
}
