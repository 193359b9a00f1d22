/*
 * Calls acceptCall on the activity held by AnswerActivityInitViewClosure4 once that listener's
 * permission request succeeds.
 */
package zyxd.fish.live.ui.activity

import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback

class AnswerAcceptPermissionCallbackB(
    private val listener: AnswerActivityInitViewClosure4
) : OnRequestCallback {
    override fun requestSuccess() {
        listener.activity.acceptCall()
    }
}
