/*
 * Click handler for accepting the call that acts only when AppUtils.updateViewTime(2000) returns
 * true. It then requests camera and audio permission, and AnswerAcceptPermissionCallbackA calls
 * acceptCall once the request succeeds.
 */
package zyxd.fish.live.ui.activity

import android.view.View
import com.callenia.baselibrary.utils.AppUtils
import com.m7.imkfsdk.utils.permission.PermissionXUtil

/**
 * activity is public because AnswerAcceptPermissionCallbackA reaches it through this listener.
 */
class AnswerActivityInitViewClosure3(val activity: AnswerActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (AppUtils.updateViewTime(2000)) {
            PermissionXUtil.check(
                activity,
                AnswerAcceptPermissionCallbackA(this),
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO
            )
        }
    }
}
