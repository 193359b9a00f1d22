/*
 * Click handler that logs the tap, sets Constants.updateMine to 1 and opens MyWebPage with the
 * invite title and a URL built from cached data.
 */
package zyxd.fish.live.ui.fragment

import android.app.Activity
import android.view.View

import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent

import zyxd.fish.live.data.CacheData
import zyxd.fish.live.web.CommonWeb
import zyxd.fish.live.web.MyWebPage

internal object MineFragmentInitInviteClosure : View.OnClickListener {
    override fun onClick(v: View?) {
        LogUtil.d("点击邀请")
        Constants.updateMine = 1
        val urlValue: MutableMap<String, Any> = HashMap()
        urlValue[CommonWeb.WEB_TITLE] = "邀请拿奖励"
        // The user id is always appended as a query string, so mUserId 42 makes the URL end in
        // ?userId=42.
        urlValue[CommonWeb.WEB_URL] = CacheData.inviteUrl + "?userId=" + CacheData.mUserId
        AppUtils.startActivity(ZyBaseAgent.getActivity() as Activity?, MyWebPage::class.java, urlValue, false)
    }
}
