/*
 * Share click listener that reports share choice 0 to the layer view, then logs a Umeng analytics
 * event with num set to 1.
 */
package zyxd.fish.live.utils

import android.app.Activity
import android.view.View
import com.umeng.analytics.MobclickAgent
import zyxd.fish.live.mvp.contract.LayerContract

internal class DialogHelper2ShowLiveRoomShareDialogClosure(private val listener: LayerContract.View, private val context: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.shareClickCallBack(0)
        var map = HashMap<String, Any>()
        map["num"] = "1"
        MobclickAgent.onEventObject(context, "click_FbShareBT_inLiveRoom", map)
    }
}
