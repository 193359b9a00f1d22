/*
 * Hosts one web page in an activity: it builds a WebView at runtime under a fixed-height title
 * bar, loads the URL passed in the intent, and exposes a JavaScript bridge named "android". Page
 * events show and close a shared loading view and may replace the title with the page's own.
 * Through the bridge the page can share, open a user profile, ask for reward points, or start a
 * purchase. A purchase first saves an order through RequestOrder, then registers a pay callback
 * that reloads the starting URL once payment succeeds. The intent's WEB_URL extra is read again
 * for navigation checks and that reload.
 */
package zyxd.fish.live.web;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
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

import com.callenia.baselibrary.bean.OrderRequest;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import me.jessyan.autosize.utils.LogUtils;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.TaskManager;
import zyxd.fish.live.request.RequestOrder;
import zyxd.fish.live.ui.activity.DailyRewardActivity;
import zyxd.fish.live.utils.MFGT;

public class MyWebViewNoScreenshots extends BaseActivity {

    private WebView webView;
    private TextView titleTv;

    @Override
    public void initView() {
        try {
            // Creating the WebView can throw Resources.NotFoundException; the fallback builds it
            // from a context made with a fresh, empty Configuration instead of the activity
            // itself.
            webView = new WebView(this);
        } catch (Resources.NotFoundException e) {
            LogUtil.d("MyWebPage 异常：" + e);
            webView = new WebView(createConfigurationContext(new Configuration()));
        }
        // The view is placed in the layout and configured before the clients and bridge are
        // attached, and the URL loads only after all of them are in place.
        initBaseView(webView);
        CommonWeb.getInstance().initView(webView);
        setWebViewClient(webView);
        setWebChromeClient(webView);
        // The Jsface instance is an inner class, so its bridge methods reach this activity, its
        // intent and its webView.
        webView.addJavascriptInterface(new Jsface(), "android");
        String url = getIntent().getStringExtra(CommonWeb.WEB_URL);
        LogUtil.d("加载的url链接:" + url);
        webView.loadUrl(url);
    }

    /**
     * Title bar height in pixels; zero means not yet set, so it is computed once as 50dp on the
     * first initBaseView call.
     */
    private int titleBarH;

    /**
     * Builds a vertical LinearLayout holding the top bar and then the WebView, and adds it with
     * addContentView on top of the placeholder layout from attachLayoutRes.
     */
    private void initBaseView(WebView webView) {
        LinearLayout rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View topView = View.inflate(this, R.layout.view_top_layout, null);
        if (titleBarH == 0) {
            titleBarH = ScreenUtil.getPxByDp(50f);
        }
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.height = titleBarH;
        topView.setLayoutParams(layoutParams1);
        // The title and back views are looked up with ids from zyxd.fish.yidui.R rather than this
        // module's R.
        titleTv = topView.findViewById(zyxd.fish.yidui.R.id.topViewTitle);
        // The intent title shows until onReceivedTitle supplies an acceptable page title.
        String title = getIntent().getStringExtra(CommonWeb.WEB_TITLE);
        titleTv.setText(title);
        rootView.addView(topView);
        rootView.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The top bar's back button uses the same rule as onBackPressed, except it calls finish
        // directly.
        topView.findViewById(zyxd.fish.yidui.R.id.topViewBack).setOnClickListener(view -> back());
        addContentView(rootView, layoutParams);
    }

    private void back() {
        // Steps back through web history while there is any, so only a page with no history closes
        // the activity.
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
                // CommonWeb.openOtherSite compares the starting URL with the requested one; if it
                // handles the navigation, returning true stops the WebView from loading it,
                // otherwise the default loads it in place.
                if (CommonWeb.openOtherSite(MyWebViewNoScreenshots.this, getIntent().getStringExtra(CommonWeb.WEB_URL), request.getUrl())) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the shared loading view and onPageFinished closes it, so
                // the indicator brackets every load.
                MyLoadViewManager.getInstance().show(MyWebViewNoScreenshots.this);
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
                // Any SSL error cancels the request, so a page with a certificate problem does not
                // load.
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
        // Back key follows the same rule as the title bar button, falling back to the default
        // behaviour when there is no history.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Releases the WebView after the activity's own teardown.
            webView.destroy();
        }
    }

    @Override
    protected int attachLayoutRes() {
        // Placeholder layout; the visible content is added in initBaseView.
        return R.layout.activity_nothing_layout;
    }


    /**
     * web js交互类
     */
    public class Jsface {
        /**
         * h5 调用App分享
         *
         * @param title    标题
         * @param content  内容
         * @param imageUrl 图片url
         * @param url      分享内容
         * @param type     分享渠道
         */
        @JavascriptInterface
        public void shareUrl(String title, String content, String imageUrl, String url, String type) {
            // Passes the page's share arguments through, adding the cached user id and nickname.
            MyWebManager.doShare(MyWebViewNoScreenshots.this, title, content, imageUrl, url, type, CacheData.INSTANCE.getMUserId(),CacheData.INSTANCE.getMNick());
        }

        /**
         * h5 调用App 跳转至某人主页
         *
         * @param userId  用户id
         * @param gender  性别，与自己性别相同时不跳转
         */
        @JavascriptInterface
        public void toUserInfoPage(int userId, int gender) {
            // Opens the profile only when the given gender differs from the cached own sex.
            if (gender != CacheData.INSTANCE.getMSex()) {
                MFGT.INSTANCE.gotoUserInfoActivity(MyWebViewNoScreenshots.this, userId);
            }
            Log.e("mywebpageinfo", "数据:" + userId + "   " + userId);
        }

        /**
         * 跳转支付
         *
         * @param goodsType 商品id
         * @param payType   支付类型
         */
        @JavascriptInterface
        public void toPayDailyGiftPack(int goodsType, int payType) {
            LogUtil.d("跳转支付 toPayDailyGiftPack--购买商品ID--" + goodsType + "--支付类型--" + payType);
            // payType selects the order path: 11 goes to saveWxOrder and 15 to saveAliPayOrder;
            // any other value is only logged.
            if (payType == 11) {
                saveWxOrder(goodsType, payType);
            }
            if (payType == 15) {
                saveAliPayOrder(goodsType, payType);
            }
        }

        /**
         * 申请奖励点
         */
        @JavascriptInterface
        public void applyRewardsPoints() {
            // A result of 1 from TaskManager.request opens DailyRewardActivity; any other result
            // does nothing here.
            TaskManager.request(MyWebViewNoScreenshots.this, CacheData.INSTANCE.getMUserId(), result -> {
                if (result == 1){
                    //跳转到每日奖励界面
                    AppUtils.startActivity(MyWebViewNoScreenshots.this, DailyRewardActivity.class,false);
                }
            });
        }
    }

    /**
     * 订单接口保存数据:微信支付
     */
    private void saveWxOrder(int productId, int payType) {
        // The order carries the cached user id, the product id and the pay type, and is sent with
        // the argument 1.
        OrderRequest orderRequest = new OrderRequest(CacheData.INSTANCE.getMUserId(), productId, payType);
        RequestOrder.getInstance().request(MyWebViewNoScreenshots.this, orderRequest, 1, status -> {
            // Status 0 only logs; status 1 registers the reload callback before starting payment,
            // so it is already set when the payment result comes back; other statuses are ignored.
            if (status == 0) {
                LogUtil.d("微信下单失败");
            } else if (status == 1) {
                LogUtil.d("微信下单成功");
                paySuccessReload();
                RequestOrder.getInstance().startWeChatOrder(MyWebViewNoScreenshots.this);
            }
        });
    }

    /**
     * 订单接口保存数据:支付宝支付
     */
    private void saveAliPayOrder(int productId, int payType) {
        // Same flow as saveWxOrder, but the successful order starts startAliPayOrder.
        OrderRequest orderRequest = new OrderRequest(CacheData.INSTANCE.getMUserId(), productId, payType);
        RequestOrder.getInstance().request(MyWebViewNoScreenshots.this, orderRequest, 1, status -> {
            if (status == 0) {
                LogUtil.d("支付宝下单失败");
            } else if (status == 1) {
                LogUtil.d("支付宝下单成功");
                paySuccessReload();
                RequestOrder.getInstance().startAliPayOrder(MyWebViewNoScreenshots.this);
            }
        });
    }

    /**
     * 购买成功后刷新页面数据
     */
    private void paySuccessReload() {
        LogUtil.d("购买成功后刷新页面数据---11");
        // The callback is posted through ZyBaseAgent.HANDLER before touching the WebView; on
        // payState 1 it clears history and reloads the starting URL, so back navigation cannot
        // return to pages from before the purchase.
        RequestOrder.getInstance().setPayCallBack(payState -> ZyBaseAgent.HANDLER.post(() -> {
            if (payState == 1) {
                if (webView != null) {
                    webView.clearHistory();
                    String webUrl = getIntent().getStringExtra(CommonWeb.WEB_URL);
                    webView.loadUrl(webUrl);
                }
            }
        }));
    }

}
