/*
 * Shows one of several fixed web pages (privacy policy, service and recharge agreements, rules,
 * invite, activity or a caller-given URL) in a WebView under a title bar built in code. initView
 * runs in a fixed order: it shows the loading view, resolves title and URL from the intent's
 * web_type in initInfo, creates the WebView, builds the layout around it, applies the shared
 * CommonWeb setup and both clients, then loads the URL. The title must be resolved before
 * initBaseView, which is the only place it is written into the bar; after that, a short title
 * reported by the page may replace it. Back navigation walks the WebView history before closing
 * the activity.
 */
package zyxd.fish.live.web;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import me.jessyan.autosize.utils.LogUtils;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.data.CacheData;

public class MyWebPageTwo extends BaseActivity  {

    private WebView webView;
    private TextView titleTv;
    private String title;
    private String webUrl;
    private int titleBarH;

    @Override
    public void initView() {
        // The loading view shown here is closed by onPageFinished of the client set below, and
        // onPageStarted shows it again for each later navigation.
        MyLoadViewManager.getInstance().show(this);
        // Must run before initBaseView, which reads title once while building the bar.
        initInfo();
        // Creating a WebView can throw Resources.NotFoundException, so the fallback builds it on a
        // context created from an empty Configuration instead of the activity itself.
        try {
            webView = new WebView(this);
        } catch (Resources.NotFoundException e) {
            LogUtil.d("WebView PageTwo 异常：" + e);
            webView = new WebView(createConfigurationContext(new Configuration()));
        }
        // The layout is built before the clients are attached, so titleTv already exists when
        // onReceivedTitle first fires.
        initBaseView(webView);
        CommonWeb.getInstance().initView(webView);
        setWebViewClient(webView);
        setWebChromeClient(webView);
        LogUtil.d("加载的url链接:" + webUrl);
        // For web_type 11 without a myWebUrl extra, webUrl is null at this point.
        webView.loadUrl(webUrl);
    }

    private void initInfo() {
        Intent intent = getIntent();
        int webType = intent.getIntExtra("web_type", 0);
        webUrl = getUserAgreement();
        switch (webType) {
            case 1:
                title = this.getString(R.string.privacy_policy);
                webUrl = getPrivate();
                break;
            case 2:
                title = this.getString(R.string.user_service_policy);
                webUrl = getUserAgreement();
                break;
            case 3:
                title = this.getString(R.string.management_norms_of_anchors);
                webUrl = "http://agreements.example/broadcaster-agreement.html";
                break;
            case 4:
                title = this.getString(R.string.community_users_violate_management_rules);
                webUrl = "http://api.example/community-convention.html";
                break;
            case 5:
                title = "如何赚钱";
                webUrl = "http://api.example/h5/liveProfit/qun.html";
                break;
            case 6:
                title = "邀请拿奖励";
                String url = intent.getStringExtra("inviteUrl");
                // An empty or missing inviteUrl keeps the user agreement URL assigned before the
                // switch.
                if (!TextUtils.isEmpty(url)) {
                    webUrl = url;
                }
                break;
            case 7:
                title = "用户充值协议";
                webUrl = getUserRechargeAgreement();
                break;
            case 8:
                title = "VIP会员服务协议";
                webUrl = getVipRechargeAgreement();
                LogUtil.d("跳转VIP会员协议-" + webUrl + title);
                break;
            case 9:
                title = "交换联系方式服务协议";
                webUrl = "http://api.example/exchange-proctol.html";
                break;
            case 10:
                title = "活动";
                webUrl = CacheData.INSTANCE.getDailyRewardTaskUrl();
                break;
            case 11:
                // This type sets no title, so the bar stays blank until the page reports one, and
                // the URL is used exactly as given.
                webUrl = intent.getStringExtra("myWebUrl");
                break;
        }
    }

    /**
     * Each of these four getters joins the same https host base with a path supplied by AppUtils
     * or CacheData.
     */
    private String getPrivate() {
        return "https://api.example/" + AppUtils.getProtect(this);
    }

    private String getUserAgreement() {
        return "https://api.example/" + AppUtils.getUserService(this);
    }

    private String getUserRechargeAgreement() {
        return "https://api.example/" + AppUtils.getChargeProtect(this);
    }

    private String getVipRechargeAgreement() {
        return "https://api.example/" + CacheData.INSTANCE.getVipAgreement();
    }

    /**
     * Builds a vertical LinearLayout holding the inflated top bar at a fixed height above the
     * WebView and adds it with addContentView, on top of the layout returned by attachLayoutRes
     * rather than replacing it.
     */
    private void initBaseView(WebView webView) {
        LinearLayout rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View topView = View.inflate(this, R.layout.view_top_layout, null);
        // titleBarH is zero on first use, so the bar height becomes 50dp converted to pixels.
        if (titleBarH == 0) {
            titleBarH = ScreenUtil.getPxByDp(50f);
        }
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.height = titleBarH;
        topView.setLayoutParams(layoutParams1);
        // The bar's view ids come from the zyxd.fish.yidui R class, not the one used to inflate
        // the layout.
        titleTv = topView.findViewById(zyxd.fish.yidui.R.id.topViewTitle);
        if (title != null) {
            titleTv.setText("" + title);
        }
        rootView.addView(topView);
        // Added after the bar, the WebView's MATCH_PARENT height fills the space left below it.
        rootView.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        topView.findViewById(zyxd.fish.yidui.R.id.topViewBack).setOnClickListener(view -> back());
        addContentView(rootView, layoutParams);
    }

    /**
     * Goes back one page when the WebView has history and otherwise finishes the activity; both
     * the bar's back button and onBackPressed route here.
     */
    private void back() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void setWebViewClient(final WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs on every navigation start, including links clicked inside the page, and is
                // paired with close in onPageFinished.
                MyLoadViewManager.getInstance().show(MyWebPageTwo.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MyLoadViewManager.getInstance().close();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (error != null) {
                        int errorCode = error.getErrorCode();
                        if (error.getDescription() != null) {
                            String description = error.getDescription().toString();
                        }
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so a page with a certificate problem is not
                // displayed.
                handler.cancel();
                if (error != null) {
                    int errorCode = error.getPrimaryError();
                    String errorInfo = error.toString();
                }
            }
        });
    }

    private void setWebChromeClient(final WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's title replaces the bar text only when it is non-empty, contains no
                // "http" and is under 15 characters. Example: "Rules" (5 characters) is shown,
                // while a 20-character heading or a bare URL keeps the title chosen in initInfo.
                if (!TextUtils.isEmpty(title)) {
                    if (!title.contains("http") && title.length() < 15) {
                        if (titleTv != null) {
                            titleTv.setText(title);
                        }
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.d("网页加载进度：" + newProgress + "%");
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void start() {

    }

    @Override
    public void onBackPressed() {
        // With history, back() steps back one page; with none, the default behavior finishes the
        // activity.
        if (webView != null && webView.canGoBack()) {
            back();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The null check covers teardown before initView has created the WebView.
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * The visible UI is added on top of this layout by initBaseView.
     */
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_nothing_layout;
    }


}
