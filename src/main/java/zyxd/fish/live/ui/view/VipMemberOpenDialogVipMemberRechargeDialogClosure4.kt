/*
 * Click listener that dismisses the given AlertDialog, doing nothing when that dialog is null.
 */
package zyxd.fish.live.ui.view

import android.view.View

import com.callenia.baselibrary.dialog.AlertDialog

internal class VipMemberOpenDialogVipMemberRechargeDialogClosure4(private val dialog: AlertDialog?) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog?.dismiss()
    }

}
