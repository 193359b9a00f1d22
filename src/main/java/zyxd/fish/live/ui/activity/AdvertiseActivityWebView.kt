/*
 * Shows one web page inside an Activity. initData reads the title, the URL and an optional
 * splashAdvertise extra from the intent; initView sets up the back bar and the WebView; start
 * loads the URL if it is not empty. The system back key first walks the WebView history. Once
 * there is no history left, back() may open the home or login screen, depending on
 * splashAdvertise, and then finishes.
 */
package zyxd.fish.live.ui.activity

import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.EventCallback
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.web.CommonWeb

/**
 * 活动网页（开屏广告、banner、飘屏、任务跳转的链接）。
 * 从开屏页进入时（splashAdvertise），返回后进入首页或登录页。
 */
class AdvertiseActivityWebView : BaseActivity() {

    private val TAG = "AdvertiseActivityWebView_"

    private var webTitle = ""
    private var webUrl = ""
    private var splashAdvertise: String? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_advertise_web_view
    }

    override fun initData() {
        webTitle = intent.getStringExtra(CommonWeb.WEB_TITLE) ?: ""
        webUrl = intent.getStringExtra(CommonWeb.WEB_URL) ?: ""
        // Null when the page was not opened from the splash screen. Only the values "Home" and
        // "Login" change what back() does.
        splashAdvertise = intent.getStringExtra("splashAdvertise")
    }

    override fun initView() {
        AppUtil.initBackView(this, webTitle, 0, false, object : EventCallback {
            override fun callback(type: EventType) {
                back()
            }
        })
        val webView = findViewById<WebView>(R.id.advertiseWebView)
        CommonWeb.getInstance().initView(webView)
        // A plain WebViewClient makes links load inside this WebView rather than being handed to
        // an external browser.
        webView.webViewClient = WebViewClient()
    }

    override fun start() {
        LogUtil.d(TAG + "加载链接:" + webUrl)
        if (!TextUtils.isEmpty(webUrl)) {
            findViewById<WebView>(R.id.advertiseWebView).loadUrl(webUrl)
        }
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.advertiseWebView)
        if (webView.canGoBack()) {
            webView.goBack()
            return
        }
        back()
    }

    private fun back() {
        // Any other value, including null, skips navigation and only finishes, which returns to
        // whatever is below in the back stack. The title-bar button reaches this path directly,
        // without walking the WebView history.
        when (splashAdvertise) {
            "Home" -> MFGT.gotoHomeActivity(this)
            "Login" -> LoginManger.startActivity(this, 9, false)
        }
        finish()
    }

    override fun onDestroy() {
        // Destroys the WebView before the Activity is torn down. The ?. skips destroy when the
        // view is not found.
        findViewById<WebView>(R.id.advertiseWebView)?.destroy()
        super.onDestroy()
    }
}
