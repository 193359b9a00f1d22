/*
 * Runnable that puts the bitmap from the shared reference onto the activity's sound_bg image view,
 * and does nothing while the reference holds null.
 */
package zyxd.fish.live.ui.activity

import android.graphics.Bitmap
import android.widget.ImageView
import java.util.concurrent.atomic.AtomicReference
import zyxd.fish.live.R

class AnswerActivityGetCallInfoSuccessClosure2x1x1(private val activity: AnswerActivity, private val bit: AtomicReference<Bitmap?>) : Runnable {
    override fun run() {
        if (bit.get() != null) {
            activity.findViewById<ImageView>(R.id.sound_bg).setImageBitmap(bit.get())
        }
    }
}
