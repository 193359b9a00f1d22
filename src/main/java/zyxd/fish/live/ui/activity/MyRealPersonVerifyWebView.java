/*
 * Shows a real-name verification web page in a WebView that is built in code and placed under a
 * custom title bar. onCreate calls initData, which builds the view tree, applies the shared
 * CommonWeb setup, installs a WebViewClient and a WebChromeClient, registers the Jsface bridge as
 * "android", and loads the URL passed in the intent. Navigations to app schemes are handed to
 * other apps. When the current intent's data carries action=userAuthReturn, onResume reloads the
 * original URL with a status flag. Back presses and the title-bar back button step back through
 * the WebView history before the activity finishes.
 */
package zyxd.fish.live.ui.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import me.jessyan.autosize.utils.LogUtils;

import zyxd.fish.live.R;
import zyxd.fish.live.manager.LoginManger;
import zyxd.fish.live.ui.view.DialogTypeTwo;
import zyxd.fish.live.web.CommonWeb;

public class MyRealPersonVerifyWebView extends MyBaseActivity {

    /**
     * Created in initData and destroyed in onDestroy; the posted runnables and back() null-check
     * it.
     */
    private WebView webView;

    private TextView titleTv;

    /**
     * Holds the last scheme URL handed to an external app; a later URL ending in ".apk" is swapped
     * for it.
     */
    private String tempUrl;

    /**
     * Lets the first failed scheme launch after each onResume load aliPayUrl in the page; later
     * failures show an install dialog instead.
     */
    private boolean isInit = true;

    /**
     * Static, so the 50dp-to-px conversion runs once per process and every instance reuses the
     * result.
     */
    private static int titleBarH = 0;

    private final String aliPayUrl = "https://render.alipay.com/p/s/i/?scheme=alipays%3A%2F%2Fplatformapi%2Fstartapp%3FappId%3D20000067%26url%3Dhttps%253A%252F%252Fcustweb.alipay.com%252Fcertify%252Fopen%252Fpersonal%252Fdispatch%252F%253Falipay_exterface_invoke_assign_target%253Dinvoke_6493942a50c0f9d1297226a9c19cd454%2526alipay_exterface_invoke_assign_sign%253D_xe_aonk_d_rb_zy_q_m_hhr_g_m8_k0tfef_nhp%25252B_apj932h%25252Bd6hxxn_ed%25252B_rug_r_uozw%25253D%25253D%26closeCurrentWindow%3DYES%26startMultApp%3DYES%26appClearTop%3Dfalse";

    private String jumpUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nothing_layout);
        initData();
    }

    public void initData() {
        // If building the WebView on the activity context throws Resources.NotFoundException, it
        // is built again on a context created from an empty Configuration.
        try {
            webView = new WebView(this);
        } catch (Resources.NotFoundException e) {
            LogUtil.d("realPerson WebView 异常：" + e);
            webView = new WebView(createConfigurationContext(new Configuration()));
        }
        initBaseView(webView);
        CommonWeb.getInstance().initView(webView);
        setWebViewClient(webView);
        setWebChromeClient(webView);
        // Registered before loadUrl so scripts on the first page can already reach window.android.
        webView.addJavascriptInterface(new Jsface(), "android");
        jumpUrl = getIntent().getStringExtra(CommonWeb.WEB_URL);
        LogUtil.d("实名认证加载的url链接:" + jumpUrl);
        webView.loadUrl(jumpUrl);
    }

    private void initBaseView(WebView webView) {

        // A vertical column holds the title bar at fixed height titleBarH above the WebView, which
        // fills the rest; addContentView lays it over the activity_nothing_layout content.
        LinearLayout topView = new LinearLayout(this);
        topView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(-1, -1);

        View toolbarLayout = View.inflate(this, R.layout.view_top_layout, null);
        if (titleBarH == 0) {
            titleBarH = ScreenUtil.getPxByDp(50.0F);
        }
        LinearLayout.LayoutParams parParams = new LinearLayout.LayoutParams(-1, -2);
        parParams.height = titleBarH;
        toolbarLayout.setLayoutParams(parParams);
        titleTv = toolbarLayout.findViewById(R.id.topViewTitle);

        if(titleTv != null){
            titleTv.setText("实名认证");
        }

        topView.addView(toolbarLayout);
        topView.addView(webView, new RelativeLayout.LayoutParams(-1, -1));

        // The title-bar back area goes through back(), the same path as a hardware back press when
        // there is history.
        RelativeLayout topViewReturn = (RelativeLayout) toolbarLayout.findViewById(R.id.topViewBack);
        topViewReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        addContentView(topView, topParams);
    }

    /**
     * Runs on every onResume with the current intent, so an intent that still carries
     * action=userAuthReturn triggers the reload each time the activity resumes.
     */
    private void getSchemeData(Intent intent) {

        if (intent == null) {
            return;
        }
        LogUtil.d("实名认证 WebView-", "getSchemeData: -DataString->" + intent.getDataString());
        Uri uri = intent.getData();
        if (uri != null) {
            LogUtil.d("实名认证 WebView-", "getSchemeData: -queryString->" + uri.getQuery());
            LogUtil.d("实名认证 WebView-", "getSchemeData: -queryParameter->" + uri.getQueryParameter("action"));

            String event = uri.getQueryParameter("action");
            if (event != null && event.equals("userAuthReturn")) {
                //返回刷新页面实名认证状态
                String newJumpUrl = jumpUrl + "&status=1";
                LogUtil.d("实名认证加载的 url onResume:" + newJumpUrl);
                // Clears the back list and then loads the flagged URL, so Back does not walk
                // through the history from before the reload.
                ZyBaseAgent.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.clearHistory();
                            webView.loadUrl(newJumpUrl);
                        }
                    }
                });
            }
        }
    }

    /**
     * Goes back one page when the WebView has history; otherwise it closes the activity.
     */
    private void back() {
        if(webView != null){
            if(webView.canGoBack()){
                webView.goBack();
                return;
            }
        }
        finish();
    }

    /**
     * Reached from the JS bridge through the handler; the dialog's callback dismisses it whatever
     * value it passes.
     */
    private void showQRCode() {
        DialogTypeTwo typeTwo = new DialogTypeTwo(this);
        typeTwo.show();
        typeTwo.setCallback(i -> typeTwo.dismiss());
    }

    private void setWebViewClient(WebView webView) {

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("实名认证 WebView-支付宝：shouldOverrideUrlLoading：" + url);
                if (!checkAliPayInstalled(MyRealPersonVerifyWebView.this)) {
                    Uri uri = Uri.parse("https://d.alipay.com");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;
                }
                if (url.endsWith(".apk")) {
                    url = tempUrl;
                }
                if (url == null) {
                    return false;
                }
                try {
                    if (url.startsWith("weixin://")
                            || url.startsWith("alipays://")
                            || url.startsWith("mailto://")
                            || url.startsWith("tel://")) {
                        tempUrl = url;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    if (isInit) {
                        isInit = false;
                        view.loadUrl(aliPayUrl);
                    } else {
                        new AlertDialog.Builder(zyxd.fish.live.ui.activity.MyRealPersonVerifyWebView.this).
                                setMessage("未检测到支付宝客户端，请安装后重试。").
                                setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).
                                show();
                    }
                    return true;
                }
                // Loads the URL in this view and returns true, so the navigation is always
                // consumed here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.d("实名认证 WebView-onPageStarted url" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.d("实名认证 WebView-onPageFinished url" + url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The code and description are read only on API 23 and later; older versions log 0
                // and null.
                int errorCode = 0;
                String errorMsg = null;
                if (Build.VERSION.SDK_INT >= 23 && error != null) {
                    errorCode = error.getErrorCode();
                    errorMsg = error.getDescription() == null ? null : error.getDescription().toString();
                }
                LogUtil.d("实名认证 WebView-onReceivedError 网络加载异常:" + errorCode + " msg:" + errorMsg);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels on every SSL error, so the failing resource does not load; the error is
                // only logged.
                handler.cancel();
                int errorCode = 0;
                String errorMsg = "";
                if (error != null) {
                    errorCode = error.getPrimaryError();
                    errorMsg = error.toString();
                }
                LogUtil.d("实名认证 WebView-onReceivedSslError 网络加载异常:" + errorCode + " msg:" + errorMsg);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

        });
    }

    private void setWebChromeClient(WebView webView) {

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A page title replaces "实名认证" only if it is non-empty, has no "http" and is
                // shorter than 15 characters. A 10-character title is shown, and a URL-like title
                // is ignored.
                if (!TextUtils.isEmpty(title) && !title.contains("http") && title.length() < 15){
                    if(titleTv != null){
                        titleTv.setText(""+title);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.d("实名认证 WebView-网页加载进度：" + newProgress + "%");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With history, this steps back in the page; without it, the default handling finishes the
        // activity.
        if (webView != null && webView.canGoBack()) {
            back();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Resets isInit so the first failed scheme launch after each return loads aliPayUrl again.
        super.onResume();
        isInit = true;
        getSchemeData(getIntent());
    }

    /**
     * Bridge exposed to page scripts as "android". JavascriptInterface methods run off the UI
     * thread, so UI work is posted to ZyBaseAgent.HANDLER.
     */
    public class Jsface {

        @JavascriptInterface
        public void title(String title) {
            LogUtil.d("title:" + title);
        }

        @JavascriptInterface
        public void jumpToHomePage() {
            LogUtil.d("实名认证 WebView-jumpToHomePage");
            // Waits 1000 ms, then calls LoginManger.startActivity with 6 and true.
            ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoginManger.startActivity(MyRealPersonVerifyWebView.this, 6, true);
                }
            },1000);
        }

        @JavascriptInterface
        public void saveQRCode() {
            ZyBaseAgent.HANDLER.post(() -> showQRCode());
        }

    }

    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so onResume's getSchemeData reads the URI from the newest
        // launch.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the activity is torn down.
        if(webView != null){
            webView.destroy();
        }
    }
}
