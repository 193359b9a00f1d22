/*
 * On click, logs two Umeng analytics events, each with a num value of "1", then calls
 * MFGT.gotoEtcActivity with the Activity. The gold-count label is read only when the dialog and
 * the view both exist.
 */
package zyxd.fish.live.utils

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.callenia.baselibrary.dialog.AlertDialog
import com.umeng.analytics.MobclickAgent

import java.util.HashMap

import zyxd.fish.live.R

/**
 * Description：充值按钮点击监听
 */
internal class GiftRechargeClickListener(private val dialog: AlertDialog?, private val context: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (dialog?.getView<TextView>(R.id.tv_user_gold_num) != null) {
            val tvUserGoldNum = dialog.getView<TextView>(R.id.tv_user_gold_num)
            val coin = tvUserGoldNum?.text.toString()
        }
        // A separate map is built for each event, so the two onEventObject calls never share a
        // map.
        val map = HashMap<String, Any>()
        map["num"] = "1"
        MobclickAgent.onEventObject(context, "tocharge_gift_inRoom", map)
        val map1 = HashMap<String, Any>()
        map1["num"] = "1"
        MobclickAgent.onEventObject(context, " click_RechargeBT_inGiftPanel", map1)
        MFGT.gotoEtcActivity(context)
    }
}
