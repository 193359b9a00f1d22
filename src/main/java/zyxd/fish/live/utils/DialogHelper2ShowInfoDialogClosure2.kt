/*
 * A single shared click listener that ignores every click it receives.
 */
package zyxd.fish.live.utils

import android.view.View

internal object DialogHelper2ShowInfoDialogClosure2 : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
