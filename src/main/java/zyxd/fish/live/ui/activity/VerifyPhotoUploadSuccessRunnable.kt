/*
 * Loads the activity's verifyPhotoPath, read when this runs, into its img_verify view as a rounded
 * image; the verification upload listener posts it after a successful upload.
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.utils.GlideUtil

import zyxd.fish.live.R
import zyxd.fish.live.ui.view.MyRoundImageView

class VerifyPhotoUploadSuccessRunnable(val listener: RealPersonVerifySubmitActivityUploadVerifyPhotoToOosListenerClosure): Runnable {
    override fun run() {
        GlideUtil.loadRoundRectangle(
            listener.activity,
            listener.activity.findViewById<MyRoundImageView>(R.id.img_verify),
            listener.activity.verifyPhotoPath,
            8
        )
    }

}
