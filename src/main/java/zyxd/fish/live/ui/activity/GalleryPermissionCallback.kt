/*
 * Permission callback that, once the check succeeds, opens the activity's shared mFileSelect
 * picker on the image gallery with single selection.
 */
package zyxd.fish.live.ui.activity

import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback

import zyxd.fish.live.utils.GlideEngine

internal class GalleryPermissionCallback(val listener: VideoSureActivityInitClickListenerClosure) : OnRequestCallback {
    override fun requestSuccess() {
        // Glide loads the gallery images, and the chosen image returns to the activity under
        // PictureConfig.CHOOSE_REQUEST.
        listener.activity.mFileSelect
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }
}
