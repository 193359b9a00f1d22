/*
 * Share click listener that reports share choice 2 to the layer view, with no analytics logged.
 */
package zyxd.fish.live.utils

import android.view.View
import zyxd.fish.live.mvp.contract.LayerContract

internal class DialogHelper2ShowLiveRoomShareDialogClosure4(private val listener: LayerContract.View) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.shareClickCallBack(2)
    }
}
