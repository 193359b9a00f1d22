/*
 * Shows the conversation list fragment in a container under a back bar titled "消息". The back-bar
 * button finishes the page, and the fragment is placed in start.
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.utils.ZyBaseAgent
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.EventCallback
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.ui.fragment.ChatFragment
import zyxd.fish.live.utils.AppUtil

/**
 * 充值私信引导后打开的消息页：会话列表。
 */
class FirstNewMessageActivity : BaseActivity() {

    override fun attachLayoutRes(): Int {
        return R.layout.activity_first_new_message
    }

    override fun initData() {
        ZyBaseAgent.cacheActivity(this)
    }

    override fun initView() {
        AppUtil.initBackView(this, "消息", 0, false, object : EventCallback {
            override fun callback(type: EventType) {
                finish()
            }
        })
    }

    override fun start() {
        // If a fragment is already in the container, for example one restored after recreation, no
        // second ChatFragment is added.
        if (supportFragmentManager.findFragmentById(R.id.firstNewMessageContainer) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.firstNewMessageContainer, ChatFragment.getInstance(0))
                .commit()
        }
    }
}
