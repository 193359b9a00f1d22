/*
 * Splash screen that shows a locally stored advertising image with a skip countdown, then moves on
 * to the login and register flow. initData fixes the image path and jump link and schedules the
 * first countdown tick one second later. initView loads the image, wires the skip button and, when
 * a jump link exists, wires the image tap. Skip, image tap, countdown end, back press and
 * destruction all remove the pending tick from the shared handler.
 */
package zyxd.fish.live.ui.activity

import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtil
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import java.util.HashMap
import zyxd.fish.live.R
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.ClickProxy
import zyxd.fish.live.web.CommonWeb

/**
 * 闪屏广告以及默认预加载页面
 */
class AdvertiseActivity : MyBaseActivity() {
    private val TAG = "InitAdvActivity"
    /**
     * Fixed file path under the external storage root, read by loadGlideBg.
     */
    private var advLocalPicUrl = ""
    private var advJumpUrl: String? = ""
    /**
     * The single countdown runnable, kept so that the same instance can be passed to
     * removeCallbacks.
     */
    private var taskRunnable: Runnable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.d(TAG, "${TAG}onCreate:yidui_vivo")
        //设置状态栏透明
        AppUtils.setTransBg(this)
        setContentView(R.layout.activity_splash_qixi)
        initData()
        initView()
    }

    private fun initData() {
        advLocalPicUrl =
            Environment.getExternalStorageDirectory().toString() + "/yidui_splash/advertise.jpg"
        advJumpUrl = CacheData.advertiseJumpUrl
        initTaskRunnable()
        // The first tick runs one second after creation, so the label changes to 3s at about 1s.
        ZyBaseAgent.HANDLER.postDelayed(taskRunnable!!, 1000)
    }

    private fun initView() {
        loadGlideBg()
        jumpNextClick()
        jumpAdvertiseWebViewPage()
    }

    private fun loadGlideBg() {
        LogUtil.d(TAG, "加载本地闪屏图片$advLocalPicUrl")
        GlideUtil.loadIv(
            this@AdvertiseActivity,
            findViewById<View>(R.id.splash_img_bg) as ImageView,
            advLocalPicUrl
        )
    }

    /**
     * 手动点击跳过倒计时时间，进入登录注册页
     */
    private fun jumpNextClick() {
        findViewById<View>(R.id.splash_jump_time_ll).setOnClickListener(ClickProxy {
            LogUtil.d(TAG, "跳过点击事件")
            AppUtil.trackEvent(this@AdvertiseActivity, "click_SplashScreen_JumpBT")
            //移除倒计时任务
            removeTaskRunnable()
            jumpToLoginPage()
        })

    }

    /**
     * 跳转登录注册页
     */
    private fun jumpToLoginPage() {
        LogUtil.d(TAG, "跳转登录注册页")
        LoginManger.startActivity(this@AdvertiseActivity, 9, true)
    }

    /**
     * 跳转到有跳转链接的折中活动页
     */
    private fun jumpAdvertiseWebViewPage() {
        // A null or blank link leaves the background image unclickable, so the splash can only be
        // left by skipping or by the countdown ending.
        if (advJumpUrl.isNullOrBlank()) {
            findViewById<ImageView>(R.id.splash_img_bg).isClickable = false
            return
        }
        findViewById<ImageView>(R.id.splash_img_bg).isClickable = true
        findViewById<ImageView>(R.id.splash_img_bg).setOnClickListener(ClickProxy {
            LogUtil.d(TAG, "背景点击事件")
            AppUtil.trackEvent(this@AdvertiseActivity, "click_SplashScreen")
            removeTaskRunnable()
            val map = HashMap<String, Any?>()
            map[CommonWeb.WEB_TITLE] = "活动"
            map[CommonWeb.WEB_URL] = advJumpUrl
            // The splashAdvertise value passed to the web page screen records the login state:
            // Home when logged in, otherwise Login.
            if (CacheData.isLogin) {
                map["splashAdvertise"] = "Home"
            }else
                map["splashAdvertise"] = "Login"
            AppUtils.startActivity(this@AdvertiseActivity, AdvertiseActivityWebView::class.java, map, true)
        })
    }

    /**
     * 倒计时操作控制
     */
    private fun initTaskRunnable() {
        // Trace: ticks at about 1s, 2s, 3s and 4s give 3, 2, 1 and 0. At 0 the tick removes
        // pending callbacks and opens the login page.
        var nowCount = 4
        taskRunnable = object : Runnable {
            override fun run() {
                nowCount--
                if (nowCount in 0..4) {
                    findViewById<TextView>(R.id.splash_jump_time).text = "跳过" + nowCount + "s"
                }
                if (nowCount == 0) {
                    LogUtil.d(TAG, "倒计时结束进入登录注册页---$nowCount")
                    removeTaskRunnable()
                    //跳转到登录注册页
                    jumpToLoginPage()
                }
                ZyBaseAgent.HANDLER.postDelayed(this, 1000)
            }
        }
    }

    private fun removeTaskRunnable() {
        if (taskRunnable != null) {
            LogUtil.d(TAG, "移除定时任务")
            ZyBaseAgent.HANDLER.removeCallbacks(taskRunnable!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        removeTaskRunnable()
        LogUtil.d(TAG, "onDestroy")
    }

    /**
     * super is not called, so the back press only stops the countdown and leaves the activity
     * open.
     */
    override fun onBackPressed() {
        LogUtil.d(TAG, "退出应用")
        removeTaskRunnable()
    }
}
