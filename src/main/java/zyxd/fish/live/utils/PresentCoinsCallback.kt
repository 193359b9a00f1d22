/*
 * Handles RechargeCoinsDialog results: type 0 only dismisses the dialog, type 1 calls
 * MFGT.gotoEtcActivity and then dismisses it, and any other type is ignored.
 */
package zyxd.fish.live.utils

import android.app.Activity

import zyxd.fish.live.ui.view.BaseView
import zyxd.fish.live.ui.view.RechargeCoinsDialog

internal class PresentCoinsCallback(private val context: Activity, private val dialog: RechargeCoinsDialog) : BaseView.Callback {
    override fun onCallback(type: Int) {
        when (type) {
            0 -> dialog.dismiss()
            1 -> {
                MFGT.gotoEtcActivity(context)
                dialog.dismiss()
            }
        }
    }
}
