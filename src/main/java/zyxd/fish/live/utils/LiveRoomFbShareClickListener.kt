/*
 * Reports share code 0 to the LayerContract view, then logs a click_FbShareBT_inLiveRoom Umeng
 * event with num "1".
 */
package zyxd.fish.live.utils

import android.app.Activity
import android.view.View

import com.umeng.analytics.MobclickAgent

import java.util.HashMap

import zyxd.fish.live.mvp.contract.LayerContract

/**
 * Description：分享
 */
internal class LiveRoomFbShareClickListener(
    private val listener: LayerContract.View,
    private val context: Activity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The sibling share listeners pass codes 1 and 2 to the same callback.
        listener.shareClickCallBack(0)
        val map = HashMap<String, Any>()
        map["num"] = "1"
        MobclickAgent.onEventObject(context, "click_FbShareBT_inLiveRoom", map)
    }
}
