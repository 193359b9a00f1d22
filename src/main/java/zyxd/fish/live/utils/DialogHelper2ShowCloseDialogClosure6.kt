/*
 * Click listener that calls MFGT.gotoEtcActivity with the held activity.
 */
package zyxd.fish.live.utils

import android.app.Activity
import android.view.View

internal class DialogHelper2ShowCloseDialogClosure6(private val context: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        MFGT.gotoEtcActivity(context)
    }
}
