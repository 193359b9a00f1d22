/*
 * A two-tab page. initView builds the square and follow child fragments, hands them to
 * MyPagerAdapter on a ViewPager2, and links the two tab labels to the pager in both directions.
 * Clicking a label selects its page, and each page change gives the selected label the highlight
 * color and the other label the plain one. lazyLoad does nothing.
 */
package zyxd.fish.live.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import zyxd.fish.live.R
import zyxd.fish.live.adapter.MyPagerAdapter
import zyxd.fish.live.base.BaseFragment

/**
 * 动态页：广场（DynamicSquareFragment）和关注（DynamicLikeFragment）两栏。
 */
class DynamicFragment : BaseFragment() {

    private val mFragments: MutableList<Fragment> = ArrayList()

    companion object {
        fun getInstance(cid: Int): DynamicFragment {
            val fragment = DynamicFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_dynamic
    }

    override fun initView() {
        // Cleared first so that a re-created view does not append a second pair of pages.
        mFragments.clear()
        // The order matters: index 0 is the square tab and index 1 the follow tab, which matches
        // the click handlers and onPageSelected.
        mFragments.add(DynamicSquareFragment.getInstance(0))
        mFragments.add(DynamicLikeFragment.getInstance(1))

        val pager = requireView().findViewById<ViewPager2>(R.id.dynamicViewPager)
        pager.adapter = MyPagerAdapter(requireActivity(), mFragments)
        val square = requireView().findViewById<TextView>(R.id.dynamicTabSquare)
        val like = requireView().findViewById<TextView>(R.id.dynamicTabLike)
        square.setOnClickListener { pager.currentItem = 0 }
        like.setOnClickListener { pager.currentItem = 1 }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                square.setTextColor(Color.parseColor(if (position == 0) "#6E3AF9" else "#666666"))
                like.setTextColor(Color.parseColor(if (position == 1) "#6E3AF9" else "#666666"))
            }
        })
    }

    override fun lazyLoad() {
    }
}
