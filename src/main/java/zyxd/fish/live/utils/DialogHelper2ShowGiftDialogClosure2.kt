/*
 * Click listener for recharging from the gift dialog: it logs two Umeng analytics events, each
 * with num set to 1, and then opens the etc activity.
 */
package zyxd.fish.live.utils

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.callenia.baselibrary.dialog.AlertDialog
import com.umeng.analytics.MobclickAgent
import zyxd.fish.live.R

internal class DialogHelper2ShowGiftDialogClosure2(private val dialog: AlertDialog?, private val context: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (null != dialog?.getView<TextView>(R.id.tv_user_gold_num)) {
            val temp: String
            temp = dialog!!.getView<TextView>(R.id.tv_user_gold_num)?.text.toString()
        }
        var map: HashMap<String, Any> = HashMap()
        map["num"] = "1"
        MobclickAgent.onEventObject(context, "tocharge_gift_inRoom", map)
        // A fresh map is built for the second event instead of reusing the first one.
        map = HashMap()
        map["num"] = "1"
        MobclickAgent.onEventObject(context, " click_RechargeBT_inGiftPanel", map)

        // Navigation runs only after both events are logged.
        MFGT.gotoEtcActivity(context)
    }
}
