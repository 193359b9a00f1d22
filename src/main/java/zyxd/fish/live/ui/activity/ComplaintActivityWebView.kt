/*
 * Loads one URL from the intent into a WebView behind a title bar. The title and URL are read in
 * initData before initView and start use them, and an empty URL leaves the page blank. The
 * title-bar button finishes the page directly, while the system back key first walks the WebView
 * history.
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
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.web.CommonWeb

/**
 * 投诉详情网页（我的页投诉入口）。
 */
class ComplaintActivityWebView : BaseActivity() {

    private val TAG = "ComplaintActivityWebView_"

    private var webTitle = ""
    private var webUrl = ""

    override fun attachLayoutRes(): Int {
        return R.layout.activity_complaint_web_view
    }

    override fun initData() {
        webTitle = intent.getStringExtra(CommonWeb.WEB_TITLE) ?: ""
        webUrl = intent.getStringExtra(CommonWeb.WEB_URL) ?: ""
    }

    override fun initView() {
        AppUtil.initBackView(this, webTitle, 0, false, object : EventCallback {
            override fun callback(type: EventType) {
                finish()
            }
        })
        val webView = findViewById<WebView>(R.id.complaintWebView)
        CommonWeb.getInstance().initView(webView)
        // A plain WebViewClient makes links load inside this WebView rather than in an external
        // browser.
        webView.webViewClient = WebViewClient()
    }

    override fun start() {
        LogUtil.d(TAG + "加载链接:" + webUrl)
        if (!TextUtils.isEmpty(webUrl)) {
            findViewById<WebView>(R.id.complaintWebView).loadUrl(webUrl)
        }
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.complaintWebView)
        if (webView.canGoBack()) {
            webView.goBack()
            return
        }
        // With no history left, the default back behavior finishes the Activity.
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Releases the WebView before the Activity is torn down. The ?. skips it when the view is
        // not found.
        findViewById<WebView>(R.id.complaintWebView)?.destroy()
        super.onDestroy()
    }
}
