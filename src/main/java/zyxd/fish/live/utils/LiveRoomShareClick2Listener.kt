/*
 * Reports share code 2 to the LayerContract view on each click and logs no analytics event.
 */
package zyxd.fish.live.utils

import android.view.View

import zyxd.fish.live.mvp.contract.LayerContract

/**
 * Description：分享
 */
internal class LiveRoomShareClick2Listener(private val listener: LayerContract.View) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.shareClickCallBack(2)
    }
}
