package zyxd.fish.live.ui.activity

import android.widget.LinearLayout
import com.callenia.baselibrary.utils.AppUtils
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.EventCallback
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.manager.SystemNewManager
import zyxd.fish.live.utils.AppUtil

/**
 * 系统通知：列出收到的系统消息。
 */
class SystemInfoActivity : BaseActivity() {

    override fun attachLayoutRes(): Int {
        return R.layout.activity_system_info
    }

    override fun initData() {
    }

    override fun initView() {
        AppUtil.initBackView(this, "系统通知", 0, false, object : EventCallback {
            override fun callback(type: EventType) {
                finish()
            }
        })
    }

    override fun start() {
        SystemNewManager.loadView(
            this,
            findViewById<LinearLayout>(R.id.systemInfoContainer),
            AppUtils.getSystemMsgList()
        )
    }
}
