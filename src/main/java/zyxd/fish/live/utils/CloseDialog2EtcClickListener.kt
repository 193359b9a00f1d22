/*
 * Click listener that passes its Activity to MFGT.gotoEtcActivity on every click.
 */
package zyxd.fish.live.utils

import android.app.Activity
import android.view.View

internal class CloseDialog2EtcClickListener(private val context: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        MFGT.gotoEtcActivity(context)
    }
}
