/*
 * Singleton click listener with an empty onClick, so attaching it makes taps do nothing.
 */
package zyxd.fish.live.ui.activity

import android.view.View

internal object ChatActivityInitViewClosure : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
