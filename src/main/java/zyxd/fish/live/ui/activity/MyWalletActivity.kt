/*
 * Hosts a recharge web page in a WebView and connects it to native WeChat and Alipay payments.
 * Page JavaScript calls the "android" bridge object to save an order through the presenter. The
 * presenter's success callbacks then either send a WeChat PayReq, or run Alipay's PayTask on a
 * worker thread and post the result to a main-thread Handler. Both paths store currencyAmount and
 * transactionId from the saved order, so the completion handlers can reload the page and report
 * the payment to TrackAgent. WeChat completion arrives as a wxpay_sx event, and its outcome is
 * read from a cached pay state that saveOrderSuccess first sets to -2.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alipay.sdk.app.PayTask
import com.android.billingclient.api.Purchase
import com.callenia.baselibrary.bean.GoodList
import com.callenia.baselibrary.bean.OrderDetail
import com.callenia.baselibrary.bean.OrderDetail2
import com.callenia.baselibrary.bean.OrderRequest
import com.callenia.baselibrary.bean.PayData
import com.callenia.baselibrary.bean.UserMoney
import com.callenia.baselibrary.bean.certifiInfo
import com.callenia.baselibrary.track.TrackAgent
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.manager.InitConfig
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.modelpay.PayReq

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.App
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.wxpay_sx
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.EtcTwoContract
import zyxd.fish.live.mvp.presenter.EtcTwoPresenter
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.PayResult
import zyxd.fish.live.utils.showToast

class MyWalletActivity : BaseActivity(), EtcTwoContract.View {
    /**
     * Created on first access; initData attaches this activity as the presenter's view.
     */
    private val mPresenter: EtcTwoPresenter by lazy {
        EtcTwoPresenter()
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the activity returns to the foreground, so the balance cached by
        // userPackageSuccess is refetched after a payment made in another app.
        mPresenter.userPackage(User(mUserId))
    }

    /**
     * The back button walks the WebView's history before closing the activity, so pages opened
     * inside the wallet are unwound first.
     */
    private fun initBackView() {
        findViewById<RelativeLayout>(zyxd.fish.yidui.R.id.topViewBack).setOnClickListener {
            if (findViewById<WebView>(R.id.mywallet_web).canGoBack()) {
                findViewById<WebView>(R.id.mywallet_web).goBack()
            } else {
                finish()
            }
        }
        findViewById<TextView>(zyxd.fish.yidui.R.id.topViewTitle).text = "充值"

        findViewById<RelativeLayout>(R.id.topViewRight).visibility = View.VISIBLE
        findViewById<TextView>(R.id.topViewBackRightText).visibility = View.VISIBLE
        findViewById<TextView>(R.id.topViewBackRightText).text = "收支明细"
        findViewById<TextView>(R.id.topViewBackRightText).setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            14f
        )
        findViewById<TextView>(R.id.topViewBackRightText).setTextColor(Color.parseColor("#333333"))
        findViewById<RelativeLayout>(R.id.topViewRight).setOnClickListener {
            val url = DataUtil.getPayRecord(this)
            // An empty record URL leaves the click doing nothing; otherwise the record page loads
            // in the same WebView with the user id as its only query parameter.
            if (!TextUtils.isEmpty(url)) {
                findViewById<WebView>(R.id.mywallet_web)
                    .loadUrl("$url?userId=$mUserId")
            }
        }

    }


    override fun initData() {
        mPresenter.attachView(this)
        initBackView()
        webSettings = findViewById<WebView>(R.id.mywallet_web).settings
        webSettings?.javaScriptEnabled = true
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        webSettings?.domStorageEnabled = true
        webSettings?.setAppCacheEnabled(false)
        // Clearing the cache and history makes each opening load the pay page fresh, with no back
        // entries left from an earlier session.
        findViewById<WebView>(R.id.mywallet_web).clearCache(true)
        findViewById<WebView>(R.id.mywallet_web).clearHistory()
        findViewById<WebView>(R.id.mywallet_web).requestFocus()
        val appCacheDir = applicationContext.cacheDir
        val cacheDirPath = appCacheDir.absolutePath
        webSettings?.setAppCachePath("$cacheDirPath/webcache")
        webSettings?.databasePath = "$cacheDirPath/webcache"
        findViewById<WebView>(R.id.mywallet_web).setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )
        findViewById<WebView>(R.id.mywallet_web).setBackgroundResource(R.color.black)
        // Exposes Jsface to page scripts as the global "android", through which the page starts
        // WeChat or Alipay orders.
        findViewById<WebView>(R.id.mywallet_web).addJavascriptInterface(Jsface(), "android")
        findViewById<WebView>(R.id.mywallet_web).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(p0: WebView?, p1: WebResourceRequest?): Boolean {
                if (CacheData.payH5.startsWith("http://") || CacheData.payH5.startsWith("https://")) {
                    p0?.loadUrl("${CacheData.payH5}?userId=${mUserId}")
                    findViewById<WebView>(R.id.mywallet_web).stopLoading()
                    Log.e("myetccc", "加载中")
                    return true
                } else {
                    Log.e("myetccc", "加载中2222")
                    return false
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Log.e("myetccc", "加载开始")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.e("myetccc", "加载完成$url")
            }
        }

        // The URL is built by appending "?userId=", so payH5 must not carry a query string of its
        // own.
        findViewById<WebView>(R.id.mywallet_web).loadUrl("${CacheData.payH5}?userId=${mUserId}")
        findViewById<TextView>(R.id.zfb_pay).setOnClickListener {
        }

        // Granting the requested permissions is what initializes TrackAgent.
        checkCameraPermission()

    }

    inner class Jsface {
        @JavascriptInterface
        fun wxSaveOrder(b: Int, c: Int) {
            LogUtil.d("保存订单: b:$b c:$c")
            mPresenter.saveOrder(OrderRequest(mUserId, b, c))
            Log.e("mywebresp","微信Orde")
        }

        @JavascriptInterface
        fun zfbSaveOrder(b: Int, c: Int) {
            LogUtil.d("支付宝订单: b:$b c:$c")
            mPresenter.saveOrder2(OrderRequest(mUserId, b, c))
        }
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * Both purchase callbacks only log; the wallet's payment results are handled in wxpay and
     * mHandler.
     */
    override fun paySuccess(payData: PayData, purchase: Purchase) {
        LogUtil.d("充值成功：${payData.payload}")
        Log.e("mywebresp","微信onNewIntent")
    }

    override fun payFail(purchase: Purchase) {
        LogUtil.d("充值失败：")
    }


    override fun getGoodListSuccess(goodList: GoodList) {
    }

    override fun saveOrderSuccess(orderDetail: OrderDetail) {
        LogUtil.d("保存订单成功" + orderDetail.toString())
        // Stores the order's status as the reported amount and its createTime as the transaction
        // id, for wxpay to use once WeChat returns.
        currencyAmount = orderDetail.status
        transactionId = orderDetail.createTime.toString()
        val req = PayReq()
        // Pre-setting the state to -2 means that, unless the payment result updates it, the later
        // wxpay event shows the cancel toast and skips tracking.
        DataUtil.cacheWxPayState(this, -2)

        req.appId = InitConfig.getWxAppId()
        req.partnerId = orderDetail.payInfo.partnerid
        req.prepayId = orderDetail.payInfo.prepayid
        req.nonceStr = orderDetail.payInfo.noncestr
        req.timeStamp = orderDetail.payInfo.timestamp
        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app payments; the
        // other fields come from the server-signed payInfo.
        req.packageValue = "Sign=WXPay"
        req.sign = orderDetail.payInfo.sign
        // Hands the request to the WeChat app through the shared App.mWxApi; the outcome returns
        // later as a wxpay_sx event.
        App.mWxApi.sendReq(req)
        Log.e("mywebresp","微信saveOrder")
    }

    /**
     * Holds the amount and transaction id of the most recently saved order; transactionId stays ""
     * until an order is saved, and both payment paths skip tracking while it is "".
     */
    var currencyAmount = 0
    var webSettings: WebSettings? = null
    var transactionId = ""
    override fun saveOrderSuccess2(orderDetail: OrderDetail2) {
        currencyAmount = orderDetail.status
        transactionId = orderDetail.createTime.toString()
        // payV2 blocks until the user finishes in Alipay, so it runs on a new thread and its
        // result map is posted with what = 11.
        val payRunnable = Runnable {
            val alipay = PayTask(this)
            val result = alipay.payV2(orderDetail.detail, true)
            val msg = Message()
            msg.what = 11
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Created during construction on the main thread, so this Handler takes the main Looper and
     * handleMessage can touch views.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                11 -> {
                    val map = msg.obj as Map<String, String>
                    val payResult = PayResult(map)
                    val resultStatus = payResult.resultStatus
                    // Only the status string "9000" reloads the page, shows the success toast and
                    // reports the payment; every other status is ignored without feedback.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        findViewById<WebView>(R.id.mywallet_web).reload()
                        showToast(
                            this@MyWalletActivity,
                            "支付成功"
                        )
                        if (transactionId != "") {
                            Log.e("mywebresp","支付宝"+transactionId+"----"+currencyAmount.toFloat())
                            TrackAgent.setPayment(
                                transactionId,
                                "alipay",
                                "CNY",
                                currencyAmount
                            )
                        }

                    }

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wxpay(aa: wxpay_sx) {
        Log.e("mywebresp","支付"+transactionId+"----"+currencyAmount.toFloat())
        Log.e("mywebresp","微信支付成功")
        findViewById<WebView>(R.id.mywallet_web).reload()

        LogUtil.d("微信充值:" + currencyAmount.toFloat() + " :" + transactionId)
        if (DataUtil.checkWxPayState(this) == 0) {
            showToast(this, "充值成功")
            if (transactionId != "") {
                LogUtil.d("微信充值 计费统计")
                // Resetting the state to -2 after reporting means a repeated event for the same
                // order shows the cancel toast instead of reporting the payment twice.
                DataUtil.cacheWxPayState(this, -2)
                TrackAgent.setPayment(
                    transactionId,
                    "weixinpay",
                    "CNY",
                    currencyAmount
                )
            }
        } else if (DataUtil.checkWxPayState(this) == -2) {
            showToast(this, "充值取消")
        } else if (DataUtil.checkWxPayState(this) == -1) {
            showToast(this, "充值异常")
        }

    }

    override fun userPackageSuccess(userMoney: UserMoney) {
        // Only balance is cached; frozen is logged but not stored.
        LogUtil.d("当前用户余额：金币:${userMoney.balance} 钻石:${userMoney.frozen}")
        AppUtils.cacheMyMoney(this, userMoney.balance)
    }

    override fun certifiInfoSuccess(orderDetail: certifiInfo) {
        showToast(this, "成功")
        Log.e("myetc11", orderDetail.a)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_my_wallet
    }

    override fun initView() {

    }

    private fun checkCameraPermission() {
        // requestEachCombined emits one combined result: granted only if all five permissions are
        // granted, and shouldShowRequestPermissionRationale if any was denied without the
        // never-ask-again option.
        RxPermissions(this)
            .requestEachCombined(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .subscribe{ permission ->
                when {
                    permission.granted -> {
                        // TrackAgent is initialized with the fixed channel "yidui_huawei" and with
                        // debug mode on, only on this branch.
                        TrackAgent.init(
                            this@MyWalletActivity.getApplication(),
                            InitConfig.getReYunAppId(),
                            "yidui_huawei"
                        )
                        TrackAgent.setdebug(true)
                    }
                    // Both denial branches show the same toast and leave TrackAgent uninitialized.
                    permission.shouldShowRequestPermissionRationale -> // Oups permission denied
                        showToast(
                           this,
                            "为了您更好的体验，请打开此权限"
                        )
                    else -> // Oups permission denied
                        showToast(
                            this, "为了您更好的体验，请打开此权限"
                        )
                }
            }
    }


    override fun start() {
    }

}
