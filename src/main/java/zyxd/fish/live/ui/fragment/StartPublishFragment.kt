/*
 * Inflates fragment_start_publish and does no setup or loading of its own; getInstance only
 * attaches a cid argument.
 */
package zyxd.fish.live.ui.fragment

import android.os.Bundle
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseFragment

class StartPublishFragment : BaseFragment() {
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_start_publish
    }

    override fun initView() {

    }

    override fun lazyLoad() {

    }
    companion object {
        /**
         * Puts cid in the arguments Bundle under the key "cid" before returning the new fragment.
         */
        fun getInstance(cid: Int): StartPublishFragment  {
            val fragment = StartPublishFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments= bundle
            return fragment
        }
    }
}
