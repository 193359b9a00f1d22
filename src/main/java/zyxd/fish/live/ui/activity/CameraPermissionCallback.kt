/*
 * Permission callback that starts video recording once the camera and storage check made by
 * VideoSureActivityInitClickListenerClosure2 succeeds.
 */
package zyxd.fish.live.ui.activity

import com.luck.picture.lib.config.PictureMimeType
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback

internal class CameraPermissionCallback(val listener: VideoSureActivityInitClickListenerClosure2) : OnRequestCallback {
    override fun requestSuccess() {
        // The recording returns to the activity under request code 909, so its result handling
        // must use the same code.
        listener.activity.mFileSelect
                .openCamera(PictureMimeType.ofVideo())
                .recordVideoSecond(15) // 最大录制时长
                .videoQuality(1)
                .forResult(909)
    }
}
