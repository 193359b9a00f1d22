/*
 * Runs as a suspending coroutine block that a caller can launch in a scope, though the scope
 * argument is never used. Compression goes through AppUtil, and the upload starts only from its
 * callback, so uploading always comes after compression finishes.
 */
package zyxd.fish.live.ui.activity

import java.io.File
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

import zyxd.fish.live.callback.CallbackFile
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.UploadUtils

// Compresses the image and uploads it as an approval picture, reporting to the given listener
class SendActivityCompressorImageClosure(
    private val activity: SendActivity,
    private val filePath: String,
    private val fileName: String,
    private val lister: AtomicReference<SendActivity?>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppUtil.compressImage(activity, filePath, object : CallbackFile {
            override fun onBack(file: File?) {
                // A null compressed file ends the flow quietly: nothing is uploaded and the
                // listener gets no call.
                if (file != null) {
                    // The file is stored under approve_img/ as the given name plus .png, and is
                    // uploaded for the current user id taken from CacheData.
                    UploadUtils.upload(
                        "approve_img/",
                        fileName + ".png",
                        file.absolutePath,
                        1,
                        lister.get() as SendActivity,
                        activity,
                        CacheData.mUserId
                    )
                }
            }
        })
    }
}
