/*
 * Activity that shows a web page under a custom title bar, reading the URL and first title from
 * the intent extras keyed by CommonWeb. onCreate builds the WebView in code, wraps it with the
 * inflated title bar in a vertical layout, sets its settings and both clients, then loads the URL.
 * A short page title reported later replaces the intent title. A page's file-upload request stores
 * the WebView callback in a field and opens the album. onActivityResult then answers that callback
 * with at most one picked image and clears it.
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
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.List;

import me.jessyan.autosize.utils.LogUtils;

import zyxd.fish.live.R;
import zyxd.fish.live.utils.AppUtil;

public class CustomerWeb extends AppCompatActivity {


    private WebView webView;
    private ValueCallback<Uri[]> mFilePathCallback;
    private int titleBarH;
    private TextView titleTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nothing_layout);
        ZyBaseAgent.cacheActivity(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is registered with the agent again on every resume, not only at creation.
        ZyBaseAgent.cacheActivity(this);
    }

    public void initView() {
        // 创建 WebView 时若抛出 Resources.NotFoundException，改用新的配置上下文创建
        try {
            webView = new WebView(this);
        } catch (Resources.NotFoundException e) {
            LogUtil.d("MyWebPage 异常：" + e);
            webView = new WebView(createConfigurationContext(new Configuration()));
        }

        // The layout is built before the settings and the load, so the WebView already sits under
        // the title bar when the URL starts loading.
        initBaseView(webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setJavaScriptEnabled(true);

        webSettings.setSupportZoom(true);

        webSettings.setBuiltInZoomControls(true);

        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setMediaPlaybackRequiresUserGesture(true);

        webSettings.setAllowFileAccess(true);

        // 设置https请求也能正常显示
        // 几乎所有的网站都会有http和https请求的资源。在5.0之前没有问题，5.0之后webview安卓默认不支持此种加载。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        setWebViewClient(webView);
        setWebChromeClient(webView);

        // If the extra is absent this is null, and it is passed to loadUrl as is.
        String myWebUrl = getIntent().getStringExtra(CommonWeb.WEB_URL);

        LogUtil.d("加载的url链接:" + myWebUrl);

        webView.loadUrl(myWebUrl);

    }

    /**
     * Builds the screen in code: a vertical LinearLayout holding the inflated title bar at a fixed
     * height and the WebView below it. That layout is added on top of the placeholder layout set
     * in onCreate.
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
        // The WebView's height is match_parent, so it takes the space left below the fixed-height
        // title bar.
        linearLayout.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout topViewBack = inflate.findViewById(zyxd.fish.yidui.R.id.topViewBack);
        // The title bar's back button steps back through the page history before it closes the
        // activity.
        topViewBack.setOnClickListener(v -> back());
        addContentView(linearLayout, params);
    }

    /**
     * Goes back one page while the WebView has history and otherwise finishes. For example, after
     * moving from page A to B to C, three taps close the screen.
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
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String url = request.getUrl() + "";
                    LogUtil.logLogic("onShowFileChooser:" + url);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                MyLoadViewManager.getInstance().show(CustomerWeb.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the loading view that onPageStarted showed for this page.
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

    private void setWebChromeClient(WebView  webView) {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // 处理js调用上传文件事件
                LogUtil.logLogic("onShowFileChooser:");
                // The callback is kept so onActivityResult can deliver the picked file. Returning
                // true tells the WebView the chooser is handled here, so the page waits for that
                // callback.
                mFilePathCallback = filePathCallback;
                AppUtil.openAlbum(CustomerWeb.this);
                return true;
            }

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

    /**
     * 选择图片回调（选择图片后就是调用这个方法）
     *
     * @param requestCode 请求标识码
     * @param resultCode  活动结果码
     * @param data        返回的intent数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logLogic("onShowFileChooser onActivityResult");
        // The picked media are read from the result intent. If the list is null or empty,
        // imagePath stays empty.
        List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);

        String imagePath = "";
        if (mediaList != null && mediaList.size() > 0) {
            // The loop keeps the last path unless an entry's path contains content, in which case
            // that one is taken at once. For example, paths /a.jpg then /b.jpg give /b.jpg.
            for (LocalMedia localMedia : mediaList) {
                imagePath = localMedia.getPath();//刚选中的图片的本地路径
                // 找到 content:// 形式的路径即停止
                if ((!TextUtils.isEmpty(imagePath) && (imagePath.contains("content")))) {
                    break;
                }
            }
        }

        LogUtil.logLogic("onShowFileChooser onActivityResult:" + imagePath);

        // 如果 Uri 为空，必须写，否则 Web-app 端无法收到回调
        Uri[] results = null;
        // A content path is parsed directly. A file path is turned into a media Uri by AppUtil,
        // and results stays null if that returns null.
        if (!TextUtils.isEmpty(imagePath)) {
            if (imagePath.contains("content")) {
                results = new Uri[]{Uri.parse(imagePath)};
            } else {
                //由本地路径转换的图片uri
                Uri mediaUriFromPath = AppUtil.getMediaUriFromPath(this, imagePath);
                if (mediaUriFromPath != null) {
                    results = new Uri[]{mediaUriFromPath};
                }
            }
        }

        // The callback is cleared after its one answer, so a later result cannot reuse a callback
        // that was already answered.
        mFilePathCallback.onReceiveValue(results);
        mFilePathCallback = null;

    }

}
