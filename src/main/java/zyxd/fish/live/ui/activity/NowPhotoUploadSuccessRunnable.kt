/*
 * Loads the activity's nowPhotoPath into its img_now view as a rounded image; the path is read
 * when the runnable runs, not when it is built.
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.utils.GlideUtil

import zyxd.fish.live.R
import zyxd.fish.live.ui.view.MyRoundImageView

class NowPhotoUploadSuccessRunnable(val listener: RealPersonVerifySubmitActivityUploadNowPhotoToOosListenerClosure): Runnable {
    override fun run() {
        GlideUtil.loadRoundRectangle(
            listener.activity,
            listener.activity.findViewById<MyRoundImageView>(R.id.img_now),
            listener.activity.nowPhotoPath,
            8
        )
    }
}
