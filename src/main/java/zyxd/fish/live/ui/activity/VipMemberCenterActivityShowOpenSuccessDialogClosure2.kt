/*
 * Click listener that only dismisses the dialog it was built with and ignores the clicked view.
 */
package zyxd.fish.live.ui.activity

import android.view.View

import zyxd.fish.live.ui.view.YuJDialog

internal class VipMemberCenterActivityShowOpenSuccessDialogClosure2(private val dialog: YuJDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
