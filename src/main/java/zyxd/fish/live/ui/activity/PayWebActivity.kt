/*
 * Loads a hosted payment page in an AgentWeb view that fills layout_parent, with the user id, good
 * id and pay type from the intent as query parameters. It also registers a JavaScript object named
 * "android" whose closePage method lets the page close this activity.
 */
package zyxd.fish.live.ui.activity

import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.LinearLayout

import com.just.agentweb.AgentWeb

import kotlinx.android.synthetic.main.activity_pay_web.*

import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity

class PayWebActivity : BaseActivity() {

    override fun initData() {
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_pay_web
    }

    override fun start() {
    }

    override fun initView() {
        // A missing extra gives 0, and that 0 still goes into the URL.
        val goodId = intent.getIntExtra("good_id", 0)
        val type = intent.getIntExtra("pay_type", 0)

        val url =
            "https://api.pay-service.example/core/gashPayPage?userId=${mUserId}&goodsId=${goodId}&payType=${type}"
        val mAgentWeb =
            AgentWeb.with(this).setAgentWebParent(layout_parent, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb().ready().go(url)
        // The object is reachable from page scripts as window.android.
        mAgentWeb.jsInterfaceHolder.addJavaObject("android", JsGiftAnimInterface())
    }

    inner class JsGiftAnimInterface {
        /**
         * Android exposes only annotated methods to page JavaScript.
         */
        @JavascriptInterface
        fun closePage() {
            Log.i("JsGiftAnimInterface", "closePage")
            finish()
        }
    }
}
