/*
 * Shows a web page in a WebView, taking its address and title from the launching intent's "url"
 * and "title" extras. onCreate sets up the view through the shared CommonWeb instance, installs a
 * page client and a chrome client, shows a loading overlay and then starts the load. The overlay
 * from MyLoadViewManager is the one piece of shared state. It is shown at launch and on every page
 * start. It is closed when a page finishes, when progress reaches 100, on a load error, or when a
 * certificate error cancels the load.
 */
package zyxd.fish.live.ui.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.LogUtil;

import me.jessyan.autosize.utils.LogUtils;

import zyxd.fish.live.R;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.web.CommonWeb;

public class BannerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        String link = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        WebView webView = findViewById(R.id.banner_web);
        CommonWeb.getInstance().initView(webView);
        // Both clients are installed before loadUrl, so the first page's start, progress and
        // finish events reach them.
        setWebViewClient(webView);
        setWebChromeClient(webView);
        // The overlay is shown before loading so it covers the gap until onPageStarted fires.
        MyLoadViewManager.getInstance().show(this);
        webView.loadUrl(link);
        LogUtil.d("当前链接标题:" + title);
        initBackView(title);
    }

    private void initBackView(String title) {
        AppUtil.initBackView(this, title, 0, false, null);
    }

    /**
     * 监听网页加载事件
     */
    private void setWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Delegating keeps the default answer of false, so the WebView follows links
                // itself instead of handing them to another app.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.d("网页加载进度 onPageStarted");
                // This runs again on every navigation inside the view, such as following a link,
                // so the overlay returns for each new page.
                MyLoadViewManager.getInstance().show(BannerActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.d("网页加载进度 onPageFinished");
                MyLoadViewManager.getInstance().close();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(view, req, rerr);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (rerr != null) {
                        int err_code = rerr.getErrorCode();
                        String err_msg = "";
                        if (rerr.getDescription() != null) {
                            err_msg = rerr.getDescription().toString();
                        }
                    }
                }
                // The overlay closes on any failed resource, including an image or frame, even
                // while the main page may still be loading.
                MyLoadViewManager.getInstance().close();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书有误时不加载网页
                if (error != null) {
                    int err_code = error.getPrimaryError();
                    String err_msg = error.toString();
                }
                // The load has been cancelled, so the overlay is closed here.
                MyLoadViewManager.getInstance().close();
            }
        });
    }

    /**
     * 监听网页拦截事件
     */
    private void setWebChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.d("网页加载进度：" + newProgress + "%");
                // Reaching 100 usually comes near onPageFinished, so close can run more than once
                // for a single page load.
                if (newProgress == 100) {
                    MyLoadViewManager.getInstance().close();
                }
            }
        });
    }

}
