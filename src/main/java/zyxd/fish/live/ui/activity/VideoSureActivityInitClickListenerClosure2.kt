/*
 * Click handler that requests camera and storage write permissions and passes control to
 * CameraPermissionCallback, which starts recording only if the check succeeds.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.view.View

import com.m7.imkfsdk.utils.permission.PermissionXUtil

internal class VideoSureActivityInitClickListenerClosure2(val activity: VideoSureActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        PermissionXUtil.check(activity,
                CameraPermissionCallback(this), Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
