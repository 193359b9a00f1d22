/*
 * Shows the user's income page in a WebView that is built in code and placed under a fixed-height
 * title bar. initData creates the WebView, lays it out, attaches the page clients and the
 * "android" JavaScript bridge, and only then loads the cached income URL with userId and sex
 * appended. Scripts on the page call Jsface to start cash-out requests, verification screens, a
 * WeChat auth request or a profile page. Two main-thread event subscribers push a refresh back
 * into the page. A shared loading overlay is shown at each page start and closed on finish, full
 * progress or error.
 */
package zyxd.fish.live.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Toast;

import com.callenia.baselibrary.bean.RecommListRequest;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import me.jessyan.autosize.utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.fish.live.App;
import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.event.BindPhone;
import zyxd.fish.live.event.jsWXpay;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.manager.LoginManger;
import zyxd.fish.live.mvp.presenter.FindPresenter;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.web.CommonWeb;

/**
 * 看收益
 */
public class MyInComeActivity extends BaseActivity {
    /**
     * Created in initData rather than inflated from the layout, so it is null before that runs;
     * onDestroy destroys it.
     */
    private WebView webView;
    private TextView titleTv;
    /**
     * Assigned only in the else branch of initData, and reloaded by jswxpay.
     */
    private String webUrl;
    /**
     * Set to true by back() when it steps back in web history; onReceivedTitle then treats an
     * about:blank title as the end of history and finishes. Only initData resets it.
     */
    private boolean goBack = false;
    private void loadView() {
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_nothing_layout;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        goBack = false;
        CacheData.INSTANCE.setWxlogin(1);
        String myIncomeUrl = CacheData.INSTANCE.getIncomeUrl();
        // If building a WebView with the activity context throws Resources.NotFoundException, it
        // is built again with a context created from an empty Configuration.
        try {
            webView = new WebView(this);
        } catch (Resources.NotFoundException e) {
            LogUtil.d("myIncome WB 异常：" + e);
            webView = new WebView(createConfigurationContext(new Configuration()));
        }
        // Order matters: initBaseView sets titleTv, which the chrome client writes to, and the
        // clients and bridge must be attached before loadUrl so the first page already gets the
        // callbacks and window.android.
        initBaseView(webView);
        CommonWeb.getInstance().initView(webView);
        setWebViewClient(webView);
        setWebChromeClient(webView);
        webView.addJavascriptInterface(new Jsface(), "android");
        // Stays visible until onPageFinished, onProgressChanged at 100, or one of the error
        // callbacks closes it.
        MyLoadViewManager.getInstance().show(this);
        // For example, a cached sex of 1 with cashOut enabled sends "?userId=42&sex=0". A cached
        // sex of 2 sends "?userId=42&sex=2".
        if (CacheData.INSTANCE.getMSex() == 1 && InitConfig.cashOut()) {
            String url = myIncomeUrl + "?userId=" + CacheData.INSTANCE.getMUserId() + "&sex=0";
            CacheData.INSTANCE.setMyIncomeUrl(url);
            Log.e("ZyDomestic_", "ZyDomestic_" + "加载的url链接:" + url);
            webView.loadUrl(url);
        } else {
            String url = myIncomeUrl + "?userId=" + CacheData.INSTANCE.getMUserId() + "&sex=" + CacheData.INSTANCE.getMSex();
            Log.e("ZyDomestic_", "ZyDomestic_" + "加载的url链接:" + url);
            CacheData.INSTANCE.setMyIncomeUrl(url);
            webUrl = url;
            webView.loadUrl(url);
        }

    }

    @Override
    public void start() {
    }

    /**
     * Static, so the 50dp-to-px conversion runs once and later instances reuse it.
     */
    private static int titleBarH = 0;

    /**
     * Stacks the title bar, at height titleBarH, above the WebView, which takes the remaining
     * height. The title comes from the WEB_TITLE intent extra, and the back area calls back().
     * addContentView adds this tree on top of the layout from attachLayoutRes.
     */
    private void initBaseView(WebView webView) {
        LinearLayout mLinearLayout = new LinearLayout(this);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View topLayout = View.inflate(this, R.layout.view_top_layout, null);
        if (titleBarH == 0) titleBarH = ScreenUtil.getPxByDp(50);
        LinearLayout.LayoutParams topLayoutParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topLayoutParms.height = titleBarH;
        topLayout.setLayoutParams(topLayoutParms);
        titleTv = topLayout.findViewById(zyxd.fish.yidui.R.id.topViewTitle);
        String title = getIntent().getStringExtra(CommonWeb.WEB_TITLE);
        titleTv.setText(title);
        mLinearLayout.addView(topLayout);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLinearLayout.addView(webView, lp);
        RelativeLayout topViewParent = topLayout.findViewById(zyxd.fish.yidui.R.id.topViewBack);
        topViewParent.setOnClickListener(v -> back());
        addContentView(mLinearLayout, mLayoutParams);
    }

    /**
     * Steps back through web history when possible, setting goBack so that an about:blank title
     * closes the screen. Otherwise it finishes the activity.
     */
    private void back() {
        if (webView != null && webView.canGoBack()) {
            goBack = true;
            webView.goBack();
        } else {
            LogUtil.d("我的收益-" + "finish");
            finish();
        }
    }


    /**
     * Methods annotated with JavascriptInterface are what page scripts can call through the
     * "android" name. WebView invokes them on its own background thread, not the UI thread.
     */
    public class Jsface {
        @JavascriptInterface
        public void wechatCash(int id) {
            LogUtil.d("weChatCash goodsId:" + id);
            // The request pairs the cached user id with the goods id from the page. Both failure
            // and success show the message returned by the presenter as a toast.
            RecommListRequest entity = new RecommListRequest(CacheData.INSTANCE.getMUserId(), id);
            FindPresenter vm = new FindPresenter();
            vm.getTakeOut(MyInComeActivity.this, entity, new RequestCallback() {
                @Override
                public void onFail(String msg, int code, int extraCode) {
                    LogUtil.d("weChatCash fail");
                    AppUtil.showToast(MyInComeActivity.this, msg);
                }

                @Override
                public void onSuccess(Object o, String msg, int code, int extraCode) {
                    LogUtil.d("weChatCash onSuccess");
                    AppUtil.showToast(MyInComeActivity.this, msg);
                }
            });
        }

        @JavascriptInterface
        public void title(String title) {
            LogUtil.d("title:" + title);
        }

        @JavascriptInterface
        public void toUserInfoPage(int id) {
            LogUtil.d("toUserInfoPage:" + id);
            Intent intent = new Intent(MyInComeActivity.this, PersonaHomePage2.class);
            // The int id is widened to long, so the "userId" extra is stored as a long.
            intent.putExtra("userId", (long) id);
            startActivity(intent);
        }

        /**
         * 进行手机号绑定
         */
        @JavascriptInterface
        public void bindPhone() {
            LogUtil.d("bindPhone");
            // A verify type of 1 opens NewVerifyPage, and any other value opens VerifyInAppPage.
            if (CacheData.INSTANCE.getVerifyType() == 1) {
                LoginManger.startActivity(MyInComeActivity.this, 1, true, false, "NewVerifyPage");

            } else {
                LoginManger.startActivity(MyInComeActivity.this, 1, true, false, "VerifyInAppPage");
            }
        }

        @JavascriptInterface
        public void certerVideo() {
            LogUtil.d("certerVideo");
            // Opens screen 12 only if video verification, real-name verification or the phone
            // number is missing. When all three are present, the call does nothing.
            if (CacheData.INSTANCE.getVideoVerifyState() != 1 || CacheData.INSTANCE.getRealNameVerifyState() != 1 || TextUtils.isEmpty(CacheData.INSTANCE.getUserPhoneNumber())) {
                LoginManger.startActivity(MyInComeActivity.this, 12, false);
            }

        }

        @JavascriptInterface
        public void wechatAuthor() {
            LogUtil.d("wechatAuthor");
            // The same gate as certerVideo. The return keeps the auth request from being sent
            // until all three checks pass.
            if (CacheData.INSTANCE.getVideoVerifyState() != 1 || CacheData.INSTANCE.getRealNameVerifyState() != 1 || TextUtils.isEmpty(CacheData.INSTANCE.getUserPhoneNumber())) {
                LoginManger.startActivity(MyInComeActivity.this, 12, false);
                return;
            }
            LogUtil.d("wechatAuthor");
            // Shows a toast and sends nothing if WeChat is not installed. Otherwise it sets the
            // wxlogin flag and sends a userinfo-scope SendAuth request through App.mWxApi.
            if (!App.mWxApi.isWXAppInstalled()) {
                Toast.makeText(MyInComeActivity.this, "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
            } else {
                CacheData.INSTANCE.setWxlogin(1);
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                App.mWxApi.sendReq(req);
            }
        }


        @JavascriptInterface
        public void jumpToRealPersonVerifyPage() {
            LogUtil.d("跳转真人认证页面 jumpToRealPersonVerifyPage ");
            LoginManger.startActivity(MyInComeActivity.this, 15, false, false, "MyInComeActivity");
        }


        @JavascriptInterface
        public void jumpToMineInfoPage() {
            LogUtil.d("重新加载收益页面 jumpToMyIncomePage ");
            // Going by its body, this starts a fresh MyInComeActivity through jumpToMyIncomePage
            // rather than opening a mine-info page.
            jumpToMyIncomePage();
        }

        @JavascriptInterface
        public void jumpToVerifyInAppPage() {
            LogUtil.d("跳转我要认证页面 jumpToVerifyInAppPage");
            LoginManger.startActivity(MyInComeActivity.this, 12, true);
        }
    }

    /**
     * Runs on the main thread, as WebView calls require. The javascript: URL runs the page's
     * refreshWXAuthInfoApi function.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jswxpay2(BindPhone event) {
        LogUtil.d("xxx_1");
        webView.loadUrl("javascript:refreshWXAuthInfoApi()");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jswxpay(jsWXpay event) {
        Log.e("ZyDomestic_", "ZyDomestic_" + "WxBaseActivity_微信授权刷新");
        webView.loadUrl("javascript:refreshWXAuthInfoApi()");
        // After the script call, this loads webUrl, replacing the current page.
        webView.loadUrl(webUrl);
    }


    private void jumpToMyIncomePage() {
        LogUtil.d("跳转我的页面 jumpToMinePage ");
        AppUtils.startActivity(this, MyInComeActivity.class, true);
    }

    private void setWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("收益页面：shouldOverrideUrlLoading：" + url);
                if (url == null) {
                    return false;
                }
                if (isIncomePageUrl(url)) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    LogUtil.d("收益页面：无法打开链接：" + url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.d("收益页面：onPageStarted：" + url);
                // Runs on every page start, including redirects and in-app navigation, so the
                // overlay reappears for each of them.
                MyLoadViewManager.getInstance().show(MyInComeActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MyLoadViewManager.getInstance().close();
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                String msg = null;
                int errorCode = 0;
                // The error code and description are read only on API 23 and up; older devices log
                // 0 and null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && error != null) {
                    errorCode = error.getErrorCode();
                    msg = error.getDescription() == null ? null : error.getDescription().toString();
                }

                LogUtil.d("收益页面 onReceivedError 网络加载异常:" + errorCode + " msg:" + msg);
                MyLoadViewManager.getInstance().close();

            }

            @Override
            public void onReceivedSslError(WebView view,
                                           final SslErrorHandler handler, final SslError error) {
                // Refuse pages whose certificate fails validation
                handler.cancel();
                // handler.cancel() has already stopped the load, so what remains is logging the
                // primary error and closing the overlay so it does not stay on screen.
                int errorCode = 0;
                String msg = "";
                if (error != null) {
                    errorCode = error.getPrimaryError();
                    msg = error.toString();
                }
                LogUtil.d("收益页面 onReceivedSslError 网络加载异常:" + errorCode + " msg:" + msg);
                MyLoadViewManager.getInstance().close();
            }
        });

    }

    /**
     * Compares only the hosts, ignoring case, and ignores path and port. It returns false when
     * either URL is empty, the scheme is not http or https, or the cached income URL has no host.
     */
    private static boolean isIncomePageUrl(String url) {
        String incomeUrl = CacheData.INSTANCE.getIncomeUrl();
        if (TextUtils.isEmpty(incomeUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        String incomeHost = Uri.parse(incomeUrl).getHost();
        return incomeHost != null && incomeHost.equalsIgnoreCase(target.getHost());
    }

    private void setWebChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Adds nothing and defers to the default prompt handling.
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only non-empty titles shorter than 15 characters and not containing "http" reach
                // the title bar, so titles that look like URLs are skipped. After a back step, an
                // about:blank title finishes the activity instead.
                if (!TextUtils.isEmpty(title) && !title.contains("http") && title.length() < 15) {
                    if (goBack) {
                        if ("about:blank".equals(title)) {
                            finish();
                            return;
                        }
                    }
                    if (titleTv != null) {
                        titleTv.setText(title);
                    }
                }

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.d("收益页面 网页加载进度：" + newProgress + "%");
                // Closes the overlay at 100 percent as well as in onPageFinished, whichever comes
                // first.
                if (newProgress == 100) {
                    MyLoadViewManager.getInstance().close();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The system back key walks web history through back() before leaving the screen.
        if (webView != null && webView.canGoBack()) {
            back();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onResume() {
        LogUtil.d("我的收益-" + "onResume");
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the activity is destroyed before initData created
        // the WebView.
        if (webView != null) {
            webView.destroy();
        }
    }


}
