/*
 * Singleton click listener whose onClick is empty, so taps are ignored.
 */
package zyxd.fish.live.ui.activity

import android.view.View

internal object ChatActivityContactClickClosure6 : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
