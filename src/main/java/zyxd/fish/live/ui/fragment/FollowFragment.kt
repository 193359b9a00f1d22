/*
 * Shows the user's followed anchors in a two-column grid, with pull-to-refresh and paged
 * load-more. When a response code is not 1, it shows an empty layout with recommended anchors that
 * can be ticked and followed in one step. Refresh, load-more, the follow-status event and
 * followSuccess all reload through lazyLoad, which asks the presenter for page currentPage. The
 * presenter answers in getFollowListSuccess, which reads the shared flag to choose between
 * replacing and appending. So flag and currentPage must be set before each lazyLoad.
 */
package zyxd.fish.live.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import com.callenia.baselibrary.bean.Anchor
import com.callenia.baselibrary.bean.AnchorList
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.HomeFollow
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.R
import zyxd.fish.live.R.id as ViewIds
import zyxd.fish.live.adapter.AnchorAdapter
import zyxd.fish.live.adapter.RecommendAdapter
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.FollowStatus
import zyxd.fish.live.mvp.contract.FollowContract
import zyxd.fish.live.mvp.presenter.FollowPresenter
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.RecyclerViewAtViewPager2
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.showToast

class FollowFragment : BaseFragment(), FollowContract.View {
    /**
     * getFollowListSuccess reads this to choose between replacing the list and appending to it.
     */
    private var flag = 0// 0刷新，1加载更多
    private var mFollows: MutableList<Anchor> = ArrayList()
    private var recommends: MutableList<Anchor> = ArrayList()
    /**
     * Starts at 1 and is sent with every request; totalPage caps how far load-more may advance it.
     */
    private var currentPage = 1
    private var totalPage = 1

    private val mPresenter by lazy { FollowPresenter() }
    private val anchorAdapter by lazy { AnchorAdapter(mFollows) }
    private val recommendAdapter by lazy { RecommendAdapter(recommends) }


    companion object {
        /**
         * The cid is stored in the arguments bundle under the key "cid".
         */
        fun getInstance(cid: Int) =
            FollowFragment().apply {
                val args = Bundle()
                args.putInt("cid", cid)
                arguments = args
            }

    }

    override fun attachLayoutRes(): Int = R.layout.fragment_follow

    override fun initView() {
        // Attached first so presenter callbacks have a view to reach.
        mPresenter.attachView(this)
        val mLayoutManager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerViewAtViewPager2>(ViewIds.rcl_recommend).run {
            // Nested scrolling is turned off so the recommend grid does not scroll separately from
            // its parent.
            isNestedScrollingEnabled = false
            adapter = recommendAdapter
            layoutManager = mLayoutManager
            setHasFixedSize(true)
        }
        val anchorManager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerViewAtViewPager2>(ViewIds.rcl_follow).run {
            adapter = anchorAdapter
            layoutManager = anchorManager
            setHasFixedSize(true)
        }
        requireView().findViewById<Button>(ViewIds.btn_follow).setOnClickListener {
            val uids: MutableList<Long> = ArrayList()
            // Collects the b value of every checked recommended anchor; with four recommends and
            // positions 0 and 2 checked, uids holds two values.
            for (i in recommends.indices) {
                val checkBox = recommendAdapter.getViewByPosition(i, ViewIds.check_is_follow)
                        as CheckBox
                if (checkBox.isChecked) {
                    uids.add(recommends[i].b)
                }
            }
            // At least one pick is needed, otherwise a toast is shown; on success the presenter
            // calls followSuccess, which reloads.
            if (uids.size > 0) {
                val followBean = Follow(CacheData.mUserId, uids)
                mPresenter.oneKeyFollow(followBean)
            } else showToast(this,this.getString(R.string.tv_follow_at_least_one))
        }
        requireView().findViewById<SmartRefreshLayout>(ViewIds.smart_refresh).setOnRefreshListener {
            // Resets to replace mode on page 1; finishRefresh(500) ends the indicator after 500
            // ms, whether or not the response has arrived.
            flag = 0
            currentPage = 1
            lazyLoad()
            it.finishRefresh(500)
        }
        requireView().findViewById<SmartRefreshLayout>(ViewIds.smart_refresh).setOnLoadMoreListener {
            // Ends the indicator at once and only requests while pages remain; at currentPage 3 of
            // totalPage 3 no request is made.
            it.finishLoadMore(500)
            flag = 1
            if (currentPage < totalPage) {
                currentPage++
                lazyLoad()
            }
        }
        anchorAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (mFollows[position].a == 1) {
                MFGT.gotoLiveRoomActivity(context!!, mFollows[position], false)
            } else {
                MFGT.gotoUserInfoActivity(context!!, mFollows[position].b)
            }
        }
    }

    /**
     * Reloads with flag and currentPage left as they are.
     */
    override fun followSuccess() {
        lazyLoad()
    }

    override fun lazyLoad() {
        mPresenter.getFollowList(HomeFollow(CacheData.mUserId, currentPage))
    }

    override fun getFollowListSuccess(code: Int, anchorList: AnchorList) {
        // totalPage is updated before the code check, so even a code-other-than-1 response changes
        // it.
        totalPage = anchorList.c
        if (code == 1) {
            // Replace mode clears the old items, then shows the list and hides the empty layout.
            if (flag == 0) {
                // 刷新
                currentPage = 1
                mFollows.clear()
                mFollows.addAll(anchorList.a)
                requireView().findViewById<SmartRefreshLayout>(ViewIds.smart_refresh)
                    .visibility = View.VISIBLE
                requireView().findViewById<NestedScrollView>(ViewIds.layout_no_follow)
                    .visibility = View.GONE
                anchorAdapter.notifyDataSetChanged()
            } else { // 加载更多
                // Appends only while the page is within the reported total; an empty page adds
                // nothing but still refreshes the views.
                if (currentPage <= anchorList.c) {
                    if (anchorList.a.size != 0) {
                        for (anchor in anchorList.a) {
                            mFollows.add(anchor)
                        }
                    }
                    requireView().findViewById<SmartRefreshLayout>(ViewIds.smart_refresh)
                        .visibility = View.VISIBLE
                    requireView().findViewById<NestedScrollView>(ViewIds.layout_no_follow)
                        .visibility = View.GONE
                    anchorAdapter.notifyDataSetChanged()
                }
            }
        } else {//没有关注用户
            // Any code other than 1 hides the list and fills the recommend grid from the same
            // response list.
            requireView().findViewById<SmartRefreshLayout>(ViewIds.smart_refresh)
                .visibility = View.GONE
            requireView().findViewById<NestedScrollView>(ViewIds.layout_no_follow)
                .visibility = View.VISIBLE
            recommends.clear()
            recommends.addAll(anchorList.a)
            recommendAdapter.notifyDataSetChanged()
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // Errors are handled only while an activity is attached.
        activity?.let { SettingUtil.dealWithError(code, msgCode, it, msg) }
    }

    /**
     * 关注状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(event: FollowStatus) {
        // A follow-status change always reloads from page 1 in replace mode, so the list reflects
        // the new follow state.
        flag = 0
        currentPage = 1
        lazyLoad()
    }


}
