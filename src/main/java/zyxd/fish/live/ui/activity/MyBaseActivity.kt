/*
 * Every subclass hands itself to ZyBaseAgent.cacheActivity once the platform's own create and
 * resume work is done.
 */
package zyxd.fish.live.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.callenia.baselibrary.utils.ZyBaseAgent

/**
 * 不走 MVP 模板的页面（登录、开屏、微信回调、实名网页）的基类：
 * 自己 setContentView，创建和回到前台时记为当前页面。
 */
open class MyBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ZyBaseAgent.cacheActivity(this)
    }

    override fun onResume() {
        super.onResume()
        // This call is repeated here because an activity that comes back from the back stack gets
        // onResume but not onCreate.
        ZyBaseAgent.cacheActivity(this)
    }
}
