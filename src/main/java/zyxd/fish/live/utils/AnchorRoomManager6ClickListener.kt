/*
 * Forwards every click on the attached view to LayerContract.View.setRoomManager with the fixed
 * code 6.
 */
package zyxd.fish.live.utils

import android.view.View

import zyxd.fish.live.mvp.contract.LayerContract

/**
 * Description：房间管理对话框点击监听
 */
internal class AnchorRoomManager6ClickListener(private val listener: LayerContract.View) :
    View.OnClickListener {
    override fun onClick(v: View) {
        listener.setRoomManager(6)
    }
}
