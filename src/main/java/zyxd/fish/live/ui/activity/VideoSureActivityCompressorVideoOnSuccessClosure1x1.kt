/*
 * Runnable that, when run, makes the progress layout visible in the activity reached through the
 * given closure.
 */
package zyxd.fish.live.ui.activity

import android.view.View
import android.widget.RelativeLayout

import zyxd.fish.live.R

internal class VideoSureActivityCompressorVideoOnSuccessClosure1x1(compressListener: VideoSureActivityCompressorVideoClosure) : Runnable {
    private var compressListener = compressListener
    /**
     * Android views may only be changed on the main thread, so this must run there.
     */
    override fun run() {
        // Shows the upload progress overlay
        compressListener.activity.findViewById<RelativeLayout>(R.id.layout_progress).visibility =
            View.VISIBLE
    }

}
