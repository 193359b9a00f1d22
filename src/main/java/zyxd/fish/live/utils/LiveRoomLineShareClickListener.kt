/*
 * Logs a click_LineShareBT_inLiveRoom Umeng event with num "1", then reports share code 1 to the
 * LayerContract view; unlike the Fb listener, the event is sent before the callback.
 */
package zyxd.fish.live.utils

import android.app.Activity
import android.view.View

import com.umeng.analytics.MobclickAgent

import java.util.HashMap

import zyxd.fish.live.mvp.contract.LayerContract

internal class LiveRoomLineShareClickListener(private val context: Activity, private val listener: LayerContract.View) : View.OnClickListener {
    override fun onClick(v: View) {
        val map = HashMap<String, Any>()
        map["num"] = "1"
        MobclickAgent.onEventObject(context, "click_LineShareBT_inLiveRoom", map)
        listener.shareClickCallBack(1)
    }
}
