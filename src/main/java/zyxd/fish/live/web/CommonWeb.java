/*
 * Prepares WebViews for in-app pages and decides whether a tapped link stays inside the page. A
 * lazily created singleton first blanks the WebView's page, history and cache, then applies a
 * fixed set of settings to it. A static helper compares a link's scheme, host and port with the
 * page's start address and hands links from any other site to an outside viewer. Two static
 * strings name the intent extras that carry the page title and start address.
 */
package zyxd.fish.live.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.callenia.baselibrary.utils.LogUtil;

public class CommonWeb {

    private static final String TAG = "CommonWeb_";

    private static CommonWeb ourInstance;

    /**
     * The outer null check skips locking once the instance exists, and the inner check inside the
     * lock stops two threads that both saw null from each building one.
     */
    public static CommonWeb getInstance() {
        if (ourInstance == null) {
            synchronized (CommonWeb.class) {
                if (ourInstance == null) {
                    ourInstance = new CommonWeb();
                }
            }
        }
        return ourInstance;
    }

    private CommonWeb() {

    }

    /**
     * The WebView must be non-null: reset returns quietly on null, but getSettings is then called
     * on it directly. Reset runs first, so the settings apply to an empty WebView.
     */
    public void initView(WebView webView) {

        // 重置Webview
        reset(webView);

        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不缓存

        // 设置自动加载图片
        settings.setLoadsImagesAutomatically(true);

        // 设置是否启用 DOM 存储
        settings.setDomStorageEnabled(true);

        // 设置是否启用 database
        settings.setDatabaseEnabled(false);

        // 设置是否启用 内容存储
        settings.setAppCacheEnabled(false);

        // 设置是否启用 js支持
        settings.setJavaScriptEnabled(true);

        // 设置是否允许 js 自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

    }

    // 重置 webview
    @SuppressWarnings("deprecation")
    private void reset(WebView webView) {
        if (webView == null) {
            return;
        }
        // Any error while clearing is logged and swallowed, so initView still goes on to apply the
        // settings.
        try {

            // 清空页面内容
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

            // 清空访问历史
            webView.clearHistory();

            // 清空本地缓存
            webView.clearCache(true);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + " ERROR:" + e.getMessage());
        }
    }


    /**
     * 网页桥只给打开的站点用：链接与打开时的地址不是同一站点（协议、域名、端口）时交给浏览器，返回 true
     */
    public static boolean openOtherSite(Activity activity, String startUrl, Uri url) {
        // A null start address is parsed as an empty string rather than throwing.
        Uri start = Uri.parse(startUrl == null ? "" : startUrl);
        if (TextUtils.equals(start.getScheme(), url.getScheme()) && TextUtils.equals(start.getHost(), url.getHost())
                && start.getPort() == url.getPort()) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, url));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // True is returned even when no app can open the link, so the WebView never loads another
        // site's link itself.
        return true;
    }

    public static String WEB_TITLE = "myWebTitle";//标题
    public static String WEB_URL = "myWebUrl";//链接
}
