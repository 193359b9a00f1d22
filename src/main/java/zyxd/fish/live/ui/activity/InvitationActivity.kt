/*
 * Shows an invitation web page in a WebView and lets the page's JavaScript call back into the app
 * to share a link. initData configures the WebView and registers a Jsface instance under the name
 * "android". It then loads the stored invite URL with the current user id appended. When the page
 * calls shareUrl, the link goes to ShareUtils for one of two WeChat targets or is copied to the
 * clipboard.
 */
package zyxd.fish.live.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import kotlinx.android.synthetic.main.activity_invitation.*
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.utils.Preference
import zyxd.fish.live.utils.ShareUtils
import zyxd.fish.live.utils.showToast

class InvitationActivity : BaseActivity() {

    var webSettings: WebSettings? = null


    /**
     * Read from preferences under key INVITEURL, and empty if never stored; for a stored value X
     * and mUserId 42, the page loaded is "X?userId=42".
     */
    protected var inviteUrl: String by Preference("INVITEURL", "")
    override fun attachLayoutRes(): Int {
        return R.layout.activity_invitation
    }

    override fun initData() {
        webSettings = invitation_web.settings
        webSettings?.useWideViewPort = true //将图片调整到适合webview的大小
        webSettings?.loadWithOverviewMode = true
        webSettings?.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings?.useWideViewPort = true

        webSettings?.cacheMode = WebSettings.LOAD_DEFAULT

        //设置支持不支持DomStorage
        webSettings?.domStorageEnabled = true

        //设置数据库支不支持
        webSettings?.databaseEnabled = true

        //是否允许缓存
        webSettings?.setAppCacheEnabled(true)

        //是否支持缩放
        webSettings?.setSupportZoom(false)
        //启用js脚本
        webSettings?.setJavaScriptEnabled(true)

        // JavaScript is enabled and the bridge is added before loadUrl, because an added interface
        // only becomes visible to pages loaded after it.
        invitation_web.setWebChromeClient(WebChromeClient())
        //定义js接口类，该类会要加载到浏览器所有页面上
        invitation_web.addJavascriptInterface(Jsface(), "android")
        invitation_web.loadUrl(inviteUrl + "?userId=" + mUserId)

    }

    override fun initView() {
    }

    inner class Jsface {

        /**
         * Only methods with this annotation can be called from page scripts. Type "1" shares to
         * moments with mode 1, "2" shares to a friend with mode 0, "3" copies body, and any other
         * type does nothing.
         */
        @JavascriptInterface
        fun shareUrl(body: String, type: String, shareTitle: String, shareContent: String, shareIcon: String) {
            if (type.equals("1")) {
                //朋友圈
                ShareUtils().shareToWxUrl2(1, applicationContext, body, shareTitle, shareContent, mAvatar)
            }else if (type.equals("2")){
                //微信好友
                ShareUtils().shareToWxUrl2(0, applicationContext, body, shareTitle, shareContent, mAvatar)
            }else if (type.equals("3")){
                //复制链接
                val cm = applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val mClipData = ClipData.newPlainText("text", body)
                cm.setPrimaryClip(mClipData)
                showToast(this@InvitationActivity, "复制成功")
            }
        }


    }

    override fun start() {

    }

}
