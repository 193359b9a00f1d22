/*
 * Handles top-bar events on the video certification page: the right icon logs a tracking event and
 * moves on through LoginManger, and any other event goes back.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.callback.EventCallback
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.utils.AppUtil

internal class VideoSureActivityInitBackViewClosure(val activity: VideoSureActivity) : EventCallback {

    override fun callback(type: EventType) {
        if (type === EventType.TOP_VIEW_RIGHT_ICON) {
            AppUtil.trackEvent(activity, "click_JumpOverBT_InVideoCertificationPage")
            LoginManger.startActivity(activity, 6, true)
        } else {
            activity.backLastActivity()
        }
    }
}
