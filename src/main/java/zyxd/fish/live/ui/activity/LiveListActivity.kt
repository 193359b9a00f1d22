/*
 * Supplies the activity_live_list layout resource to BaseActivity through attachLayoutRes, while
 * the initView, initData and start overrides do nothing.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity

class LiveListActivity : BaseActivity() {
    override fun attachLayoutRes(): Int {
        return R.layout.activity_live_list
    }

    override fun initView() {
    }

    override fun initData() {

    }

    override fun start() {
    }
}
