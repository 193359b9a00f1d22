/*
 * Click listener that passes the fixed value 4 to setRoomManager on the held layer view.
 */
package zyxd.fish.live.utils

import android.view.View
import zyxd.fish.live.mvp.contract.LayerContract

internal class DialogHelper2ShowAnchorSettingDialogClosure5(private val layerView: LayerContract.View) : View.OnClickListener {
    override fun onClick(v: View?) {
        layerView.setRoomManager(4)
    }
}
