/*
 * Shows a full-screen web page under a title bar, loading the address passed in the launch intent.
 * initView builds the WebView, places it below an inflated title bar, configures it through
 * CommonWeb and installs the page and chrome clients. It also registers the "android" script
 * bridge before the first load. The page client keeps navigation on the start address's site and
 * shows or closes a loading view for each page. Script calls through the bridge start orders,
 * sharing, profile jumps and reward requests. After a successful order, a payment callback reloads
 * the start address, and back presses step through web history before closing.
 */
package zyxd.fish.live.web;

import android.annotation.SuppressLint;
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

import com.callenia.baselibrary.bean.OrderRequest;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import me.jessyan.autosize.utils.LogUtils;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.TaskManager;
import zyxd.fish.live.request.RequestOrder;
import zyxd.fish.live.ui.activity.DailyRewardActivity;
import zyxd.fish.live.utils.MFGT;

public class MyWebPage extends BaseActivity {

    /**
     * Title bar height in pixels, set to 50dp on first use while it is still zero.
     */
    private int titleBarH;
    private WebView webView;
    /**
     * Starts with the intent's title text and may be replaced by a short page title from
     * onReceivedTitle.
     */
    private TextView titleTv;

    @Override
    protected int attachLayoutRes() {
        // The layout resource adds nothing visible; the real content is attached later by
        // addContentView in initBaseView.
        return R.layout.activity_nothing_layout;
    }

    @Override
    public void initView() {

        // 创建 WebView 时若抛出 Resources.NotFoundException，改用新的配置上下文创建
        try {
            webView = new WebView(this);
        } catch (Resources.NotFoundException e) {
            LogUtil.d("MyWebPage 异常：" + e);
            webView = new WebView(createConfigurationContext(new Configuration()));
        }

        // The view tree is built before the clients are set and before loadUrl. This way the first
        // page's callbacks reach the loading view and the title text.
        initBaseView(webView);

        // 初始化Webview配置
        CommonWeb.getInstance().initView(webView);

        setWebViewClient(webView);
        setWebChromeClient(webView);

        // The bridge is added before loadUrl, so script on the first page can already call
        // window.android.
        webView.addJavascriptInterface(new Jsface(), "android");

        String myWebUrl = getIntent().getStringExtra(CommonWeb.WEB_URL);

        LogUtil.d("加载的url链接:" + myWebUrl);

        webView.loadUrl(myWebUrl);

    }

    /**
     * Stacks the title bar, at a fixed height of titleBarH, above the WebView, which fills the
     * rest. Both sit in a vertical LinearLayout that is added over the activity content.
     */
    private void initBaseView(WebView webView) {

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);


        @SuppressLint("InflateParams") View inflate = View.inflate(this, R.layout.view_top_layout, null);

        // 标题栏高度
        if (titleBarH == 0) {
            titleBarH = ScreenUtil.getPxByDp(50.0F);
        }
        LinearLayout.LayoutParams myParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        myParams.height = titleBarH;

        inflate.setLayoutParams(myParams);

        titleTv = inflate.findViewById(zyxd.fish.yidui.R.id.topViewTitle);

        String myWebTitle = getIntent().getStringExtra(CommonWeb.WEB_TITLE);
        titleTv.setText(myWebTitle);

        linearLayout.addView(inflate);
        linearLayout.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout topViewBack = inflate.findViewById(zyxd.fish.yidui.R.id.topViewBack);

        // The title bar's back button uses the same history-first logic as the system back press.
        topViewBack.setOnClickListener(v -> {
            back();
        });

        addContentView(linearLayout, params);
    }


    /**
     * Goes one step back in the WebView's history when there is one; otherwise it closes the
     * screen.
     */
    private void back() {

        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void setWebViewClient(WebView webView) {

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The link is always compared with the address from the intent, not with the
                // current page. Returning true stops the WebView from loading a link that was sent
                // to an outside viewer; same-site links fall through to the default, so the
                // WebView loads them in place.
                if (CommonWeb.openOtherSite(MyWebPage.this, getIntent().getStringExtra(CommonWeb.WEB_URL), request.getUrl())) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading view opens on every page start and is closed again in
                // onPageFinished.
                MyLoadViewManager.getInstance().show(MyWebPage.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MyLoadViewManager.getInstance().close();
            }

            // 当网页加载出现错误时回调，读取错误信息
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // getErrorCode 和 getDescription 仅在 android6.0 及以上可用
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (error != null) {
                        int errorCode = error.getErrorCode();
                        if (error.getDescription() != null) {
                            String errorDescription = error.getDescription().toString();
                        }
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时取消加载
                handler.cancel();

                // 读取证书错误的信息
                if (error != null) {
                    int primaryError = error.getPrimaryError();
                    String errorMsg = error.toString();

                }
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
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                //设置网页标题 title
                if (!TextUtils.isEmpty(title) && !title.contains("http")) {
                    if (title.length() < 15) {//防止个别网页标题过长
                        if (titleTv != null)
                            titleTv.setText(title);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 显示当前网页加载进度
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

    /**
     * Sends an order with the current user id, goods id and pay type. On result 1 it registers the
     * reload callback before starting the WeChat payment, so the callback is in place when the
     * payment result comes back. Result 0 only logs.
     */
    private void saveWxOrder(int goodsId, int payType) {
        RequestOrder.getInstance().request(this, new OrderRequest(CacheData.INSTANCE.getMUserId(), goodsId, payType), 1, new MsgCallback() {
            @Override
            public void onUpdate(int number) {
                switch (number) {
                    case 0:
                        LogUtil.d("微信下单失败");
                        break;
                    case 1:
                        LogUtil.d("微信下单成功");
                        paySuccessReload();
                        RequestOrder.getInstance().startWeChatOrder(MyWebPage.this);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Same flow as saveWxOrder, but a successful order starts the Alipay payment instead.
     */
    private void saveAliPayOrder(int goodsId, int payType) {
        RequestOrder.getInstance().request(this, new OrderRequest(CacheData.INSTANCE.getMUserId(), goodsId, payType), 1, new MsgCallback() {
            @Override
            public void onUpdate(int number) {
                switch (number) {
                    case 0:
                        LogUtil.d("支付宝下单失败");
                        break;
                    case 1:
                        LogUtil.d("支付宝下单成功");
                        paySuccessReload();
                        RequestOrder.getInstance().startAliPayOrder(MyWebPage.this);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void paySuccessReload() {
        //购买成功后刷新页面数据
        LogUtil.d("购买成功后刷新页面数据---11");
        // Replaces the payment result callback; only result 1 triggers a reload. The work is
        // posted through ZyBaseAgent.HANDLER instead of touching the WebView inside the callback.
        RequestOrder.getInstance().setPayCallBack(new MsgCallback() {
            @Override
            public void onUpdate(int number) {
                ZyBaseAgent.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (number == 1) {
                            if (webView != null) {
                                // History is cleared and the intent's start address reloaded, so
                                // the page shows fresh data after a purchase.
                                webView.clearHistory();

                                String myWebUrl = getIntent().getStringExtra(CommonWeb.WEB_URL);
                                webView.loadUrl(myWebUrl);
                            }
                        }
                    }
                });
            }
        });
    }

    public class Jsface {

        /**
         * 用浏览器打开下载链接
         */
        @JavascriptInterface
        public void DownloadLink(String url) {
            // The link is handed to a browsable app as a view intent, so the download happens
            // outside the WebView.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }

        /**
         * 分享链接
         */
        @JavascriptInterface
        public void shareUrl(String url, String type, String title, String msg, String image) {
            MyWebManager.doShare(MyWebPage.this, url, type, title, msg, image,CacheData.INSTANCE.getMUserId(),CacheData.INSTANCE.getMNick());
        }

        /**
         * 跳转资料页
         */
        @JavascriptInterface
        public void toUserInfoPage(int userId, int sex) {
            // The profile screen opens only when the given sex differs from the current user's
            // cached sex; otherwise the call only logs.
            if (sex != CacheData.INSTANCE.getMSex()) {
                MFGT.INSTANCE.gotoUserInfoActivity(MyWebPage.this, userId);
            }

            Log.e("mywebpageinfo", "数据:" + userId + "   " + userId);
        }

        /**
         * 跳转支付
         */
        @JavascriptInterface
        public void toPayDailyGiftPack(int goodsId, int payType) {
            // Any pay type other than the two handled below is logged and otherwise ignored.
            LogUtil.d("跳转支付 toPayDailyGiftPack--购买商品ID--" + goodsId + "--支付类型--" + payType);

            // 微信支付 11 、支付宝支付 15
            if (payType == 11) {
                saveWxOrder(goodsId, payType);
            } else if (payType == 15) {
                saveAliPayOrder(goodsId, payType);
            }

        }

        /**
         * 申请加积分
         */
        @JavascriptInterface
        public void applyRewardsPoints() {
            // Sends a reward request for the current user; only result 1 opens the daily reward
            // screen, and any other result does nothing.
            TaskManager.request(MyWebPage.this, CacheData.INSTANCE.getMUserId(), number -> {
                if (number == 1) {
                    AppUtils.startActivity(MyWebPage.this, DailyRewardActivity.class, false);
                }
            });

        }

    }

    @Override
    public void onBackPressed() {
        // When the WebView has history, back steps through the web pages; the activity closes only
        // once no page is left to go back to.
        if (webView != null && webView.canGoBack()) {
            back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Releases the WebView after the activity is torn down; the field still holds the
            // destroyed instance afterwards.
            webView.destroy();
        }
    }

}
