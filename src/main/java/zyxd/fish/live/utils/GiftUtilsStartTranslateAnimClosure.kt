/*
 * Listens to an animation and hides the large-gift layout and its icon when it ends; start and end
 * are only logged.
 */
package zyxd.fish.live.utils

import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.RelativeLayout

class GiftUtilsStartTranslateAnimClosure internal constructor(
    private val layoutLargeGift: RelativeLayout,
    private val ivGiftIcon: ImageView
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
        Log.i("9999999", "onAnimationStart")
    }

    override fun onAnimationEnd(animation: Animation?) {
        Log.i("9999999", "onAnimationEnd")
        // GONE rather than INVISIBLE, so both views also stop taking layout space until shown
        // again.
        layoutLargeGift.visibility = View.GONE
        ivGiftIcon.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
