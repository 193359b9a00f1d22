/*
 * Runnable that shows a bitmap in the activity's sound_bg view, reading the AtomicReference when
 * run rather than when built, so later writes are seen.
 */
package zyxd.fish.live.ui.activity

import android.graphics.Bitmap
import android.widget.ImageView
import java.util.concurrent.atomic.AtomicReference
import zyxd.fish.live.R

//声音通话背景
internal class CallActivityGetRoomIdSuccessClosure2x1x1(
    private val activity: CallActivity,
    private val bit: AtomicReference<Bitmap?>
) : Runnable {

    override fun run() {
        activity.findViewById<ImageView>(R.id.sound_bg).setImageBitmap(bit.get())
    }
}
