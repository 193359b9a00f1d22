/*
 * Handles top-bar events for a MyVerifyPage. A right-icon tap tracks a click event and opens
 * LoginManger screen 6. Every other event, including null, calls the page's doBack.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.callback.EventCallback
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.utils.AppUtil

internal class MyVerifyPageInitBackViewCallbackClosure(private val page: MyVerifyPage) : EventCallback {
    override fun callback(type: EventType?) {
        if (type === EventType.TOP_VIEW_RIGHT_ICON) {
            AppUtil.trackEvent(
                page,
                "click_JumpOverBT_InCertificationPage"
            )
            LoginManger.startActivity(page, 6, true)
        } else {
            page.doBack()
        }
    }

}
