/*
 * Click listener that forwards the tap to the live room listener's openLiveRed callback.
 */
package zyxd.fish.live.utils

import android.view.View

internal class DialogHelper2ShowLiveRedDialogClosure2(private val liveRoomListener: LiveRoomListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        liveRoomListener.openLiveRed()
    }
}
