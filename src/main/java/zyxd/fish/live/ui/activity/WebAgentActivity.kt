/*
 * Shows a web page in a WebView under a back-bar title, with both the page and the title chosen by
 * the int extra web_type. initView maps the type to a URL and a title, applies the WebView
 * settings, sets up the back bar and then loads the URL.
 */
package zyxd.fish.live.ui.activity

import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.EventCallback
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.Preference

/**
 * describe : 用户协议和隐私政策
 */
class WebAgentActivity : BaseActivity() {

    override fun attachLayoutRes(): Int {
        return R.layout.activity_web_agent
    }

    override fun initData() {

    }

    override fun start() {

    }

    override fun initView() {
        // web_type defaults to 0. Both 0 and any value outside 1 to 7 keep the user-agreement URL
        // and the user-protocol title set just below.
        val webType = intent.getIntExtra("web_type", 0)
        var titleStr: String = getString(zyxd.fish.live.R.string.tv_user_protocol)

        var webUrl: String = getUserAgreement()
        Log.i("initView", "webUrl=$webUrl")
        
        when (webType) {
            1 -> {
                webUrl = getPrivate()
                titleStr = getString(zyxd.fish.live.R.string.privacy_policy)
            }
            2 -> {
                webUrl = getUserAgreement()
                titleStr = getString(zyxd.fish.live.R.string.user_service_policy)
            }
            3 -> {
                webUrl = "http://h5.example/broadcaster-agreement.html"
                titleStr = getString(zyxd.fish.live.R.string.management_norms_of_anchors)
            }
            4 -> {
                // 按渠道名区分华为渠道
                webUrl = if("yidui_vivo".contains("huawei")){
                    "http://api.example/huawei-convention.html"
                }else{
                    "http://api.example/community-convention.html"
                }
                titleStr = getString(zyxd.fish.live.R.string.community_users_violate_management_rules)
            }
            5 -> {
                webUrl = "http://api.example/h5/liveProfit/qun.html"
                titleStr =  "如何赚钱"
            }
            6 -> {
                // The inviteUrl extra replaces the URL only when it is non-empty; otherwise the
                // user-agreement URL stays, shown under the invite title.
                val inviteUrl = intent.getStringExtra("inviteUrl")
                if (!TextUtils.isEmpty(inviteUrl)) webUrl = inviteUrl.toString()
                titleStr =  "邀请拿奖励"
            }
            7 -> {
                webUrl =getUserRechargeAgreement()
                titleStr =  "用户充值协议"
            }
        }

        // Wide viewport together with overview mode lays the page out at its own width and then
        // zooms out to fit the screen.
        findViewById<WebView>(R.id.web_view).settings.useWideViewPort = true //将图片调整到适合webView的大小

        findViewById<WebView>(R.id.web_view).settings.loadWithOverviewMode = true // 缩放至屏幕的大小

        findViewById<WebView>(R.id.web_view).settings.javaScriptCanOpenWindowsAutomatically = true

        // GBK is used only for pages that do not declare their own encoding.
        findViewById<WebView>(R.id.web_view).settings.defaultTextEncodingName = "gbk"//设置编码格式

        initBackView(titleStr)
        LogUtil.d("web加载的链接:$webUrl")

        findViewById<WebView>(R.id.web_view).loadUrl(webUrl)  //加载网址
    }

    private fun initBackView(title: String?) {
        // Any event from the back view closes this screen.
        AppUtil.initBackView(this, title, 0, false, object : EventCallback {
            override fun callback(type: EventType) {
                finish()
            }
        })
    }

    /**
     * Each agreement URL is a fixed host prefix followed by a path that AppUtils returns for this
     * context.
     */
    private fun getPrivate(): String {
        return "https://api.example/" + AppUtils.getProtect(this)
    }

    private fun getUserAgreement(): String {
        return "https://api.example/" + AppUtils.getUserService(this)
    }

    private fun getUserRechargeAgreement(): String {
        return "https://api.example/" + AppUtils.getChargeProtect(this)
    }


    protected var inviteUrl by Preference("INVITEURL", "")
}
