/*
 * Shows only the fragment_blank layout; its view setup and lazy-load hooks do nothing.
 */
package zyxd.fish.live.ui.fragment

import zyxd.fish.live.R
import zyxd.fish.live.base.BaseFragment

class EmptyFragment : BaseFragment() {
    override fun initView() {
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_blank

    override fun lazyLoad() {
    }
}
