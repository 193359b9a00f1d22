/*
 * Keeps one lazily created shared instance that prepares a WebView. initView first wipes the
 * view's page, history and cache, then turns caching, database and app cache off and DOM storage,
 * JavaScript and script-opened windows on. It also holds the intent extra keys under which callers
 * pass a page title and URL; CustomerWeb reads both.
 */
package zyxd.fish.live.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.callenia.baselibrary.utils.LogUtil;

public class CommonWeb {

    private static final String TAG = "CommonWeb_";

    private static CommonWeb ourInstance;

    /**
     * Creates the instance on first call. The second null check inside the lock stops two threads
     * that both saw null from each building an instance.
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
        // Any exception while clearing is logged and swallowed, so initView still goes on to apply
        // the settings.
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


    public static String WEB_TITLE = "myWebTitle";//标题
    public static String WEB_URL = "myWebUrl";//链接
}
