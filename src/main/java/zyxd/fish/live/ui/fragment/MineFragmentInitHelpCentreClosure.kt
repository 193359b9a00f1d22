/*
 * Click handler that opens MyWebPage with the help centre title and a URL built from cached data,
 * both passed in a map.
 */
package zyxd.fish.live.ui.fragment

import android.app.Activity
import android.text.TextUtils
import android.view.View

import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.ZyBaseAgent

import zyxd.fish.live.data.CacheData
import zyxd.fish.live.web.CommonWeb
import zyxd.fish.live.web.MyWebPage

internal object MineFragmentInitHelpCentreClosure : View.OnClickListener {
    override fun onClick(v: View?) {
        var helpCenter = ""
        // A null or empty cached URL leaves helpCenter empty and adds no query; otherwise the
        // cached sex is appended, so mSex 2 makes the URL end in ?sex=2.
        if (!TextUtils.isEmpty(CacheData.helpCenterUrl)) {
            helpCenter = CacheData.helpCenterUrl + "?sex=" + CacheData.mSex
        }
        val value: MutableMap<String, Any> = HashMap()
        value[CommonWeb.WEB_TITLE] = "帮助中心"
        value[CommonWeb.WEB_URL] = helpCenter
        AppUtils.startActivity(ZyBaseAgent.getActivity() as Activity?, MyWebPage::class.java, value, false)
    }
}
