/*
 * Accepts the call on the activity of AnswerActivityInitViewClosure3 once its camera and audio
 * permission request succeeds.
 */
package zyxd.fish.live.ui.activity

import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback

class AnswerAcceptPermissionCallbackA(
    private val listener: AnswerActivityInitViewClosure3
) : OnRequestCallback {
    override fun requestSuccess() {
        listener.activity.acceptCall()
    }
}
