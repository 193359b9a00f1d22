/*
 * Stateless singleton that hides whichever view was clicked by setting it to GONE.
 */
package zyxd.fish.live.utils

import android.view.View

/**
 * Description：隐藏
 */
internal object GiftDialogHideClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        v.visibility = View.GONE
    }
}
