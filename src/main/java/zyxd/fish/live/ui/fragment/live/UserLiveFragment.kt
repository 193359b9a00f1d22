/*
 * Fragment that only inflates fragment_user_live; its setup and load hooks do nothing.
 */
package zyxd.fish.live.ui.fragment.live

import zyxd.fish.live.R
import zyxd.fish.live.base.BaseFragment

class UserLiveFragment : BaseFragment() {

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_user_live;
    }

    override fun initView() {

    }

    override fun lazyLoad() {

    }
}
