/*
 * Stateless click listener that hides whichever view was tapped; a null view throws.
 */
package zyxd.fish.live.utils

import android.view.View

internal object DialogHelper2ShowGiftDialogClosure3 : View.OnClickListener {
    override fun onClick(v: View?) {
        v!!.visibility = View.GONE
    }
}
