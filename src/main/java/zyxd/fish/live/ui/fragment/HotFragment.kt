/*
 * Shows a two-column grid of anchors fetched page by page through HotPresenter, whose results come
 * back in getAnchorListSuccess. The first load, pull-to-refresh, the home_shuaxin event and
 * load-more all set currentPage and then call lazyLoad, which sends that page through mPresenter.
 * Load-more only asks for another page while currentPage is below the totalPage reported by the
 * last response. Page 1 results replace the shared anchors list and later pages are appended to
 * it. The adapter reads that same list. mPresenter is attached only in initView.
 */
package zyxd.fish.live.ui.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import com.callenia.baselibrary.bean.Anchor
import com.callenia.baselibrary.bean.AnchorHot
import com.callenia.baselibrary.bean.AnchorList
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.R
import zyxd.fish.live.adapter.AnchorAdapter
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.home_shuaxin
import zyxd.fish.live.mvp.contract.HotContract
import zyxd.fish.live.mvp.presenter.HotPresenter
import zyxd.fish.live.utils.AppInfo
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.RecyclerViewAtViewPager2
import zyxd.fish.live.utils.SettingUtil

class HotFragment : BaseFragment(), HotContract.View {

    /**
     * Lazy, so anchors (declared further down) is already initialised when the adapter is first
     * built; because the adapter holds that same list, getAnchorListSuccess only has to call
     * notifyDataSetChanged.
     */
    private val anchorAdapter: AnchorAdapter by lazy { AnchorAdapter(anchors) }
    private val mPresenter: HotPresenter by lazy {
        HotPresenter()
    }
    /**
     * Used only by shuaxin, but its results arrive in the same getAnchorListSuccess callback, so
     * they replace or extend the list by the same page rule.
     */
    private val mPresenter2: HotPresenter by lazy {
        HotPresenter()
    }

    // Reloads the current page through a second presenter, attached on each call
    fun shuaxin(context: Context) {

        mPresenter2.attachView(this)
        mPresenter2.getAnchorList(
            AnchorHot(
                CacheData.mUserId,
                currentPage,
                AppInfo().getLocalVersionName(context)
            )
        )
        Log.e("taggg","你好")
    }
    private var anchors: MutableList<Anchor> = mutableListOf()
    /**
     * Page 1 means the next success replaces the list rather than appending to it.
     */
    private var currentPage: Int = 1
    /**
     * Overwritten by every response; until the first one arrives, the value 1 blocks load-more.
     */
    private var totalPage: Int = 1
    private var isRefreshing: Boolean = false


    override fun attachLayoutRes(): Int {
        return R.layout.fragment_hot
    }

    /**
     * Sends whatever currentPage holds, so callers set the page before calling.
     */
    override fun lazyLoad() {
        mPresenter.getAnchorList(
            AnchorHot(
                CacheData.mUserId,
                currentPage,
                AppInfo().getLocalVersionName(context!!)
            )
        )
    }


    override fun initView() {
        mPresenter.attachView(this)
        val layoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerViewAtViewPager2>(R.id.rcl_anchor).apply {
            adapter = anchorAdapter
            this.layoutManager = layoutManager
            setHasFixedSize(true)
        }
        anchorAdapter.run {
            Log.i("999999999","anchorAdapter.run")
            // Every cover tap first logs an analytics event with num set to 1, then navigates.
            setOnItemChildClickListener { adapter, view, position ->
                val map = HashMap<String, Any>()
                map["num"] = "1"
                MobclickAgent.onEventObject(
                    this@HotFragment.context,
                    "click_Cover_inFeature",
                    map
                )
                // An anchor whose a is 1 opens the live room with that anchor and false; any other
                // value opens the user info screen for its b.
                if (anchors[position].a == 1) {
                    MFGT.gotoLiveRoomActivity(this@HotFragment.context!!, anchors[position],false)
                } else {
                    MFGT.gotoUserInfoActivity(this@HotFragment.context!!, anchors[position].b)
                }
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).apply {
            setOnRefreshListener {
                Log.i("999999999","刷新中")
                currentPage = 1
                lazyLoad()
                // Closes the header after 500 ms whether or not the request has returned.
                it.finishRefresh(500)
            }
            setOnLoadMoreListener {
                // With currentPage 2 and totalPage 3, page 3 is requested; at 3 of 3 nothing is
                // sent, but the footer is still closed.
                if (currentPage < totalPage) {
                    currentPage++
                    lazyLoad()
                }
                it.finishLoadMore(500)
            }
        }
    }

    // A home refresh event of type 1 reloads the list from the first page
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessage(event: home_shuaxin) {
        // Events of any other type are ignored.
        if (event.type == 1) {
            currentPage = 1
            lazyLoad()
        }
    }


    override fun getAnchorListSuccess(anchorList: AnchorList) {
        totalPage = anchorList.c
        // A refresh after scrolling to page 3 clears all three pages before adding the new first
        // page.
        if (currentPage == 1) {
            anchors.clear()
        }
        anchors.addAll(anchorList.a)
        anchorAdapter.notifyDataSetChanged()
        // Each response overwrites the shared cached balance, whichever page it was.
        CacheData.mUserBalance = anchorList.f
        Log.i("用户余额","mUserBalance=${CacheData.mUserBalance}")
        // When b is 1, the live room is opened with no anchor and true, on top of updating the
        // list; this is skipped if the fragment has no context.
        if (anchorList.b == 1) {
            context?.let { MFGT.gotoLiveRoomActivity(it,null,true) }
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // Errors are handled only while the fragment is attached to an activity.
        activity?.let { SettingUtil.dealWithError(code, msgCode, it, msg) }
    }


    companion object {
        /**
         * Stores cid in the arguments; this class never reads it back.
         */
        fun getInstance(cid: Int): HotFragment {
            val fragment = HotFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments = bundle
            return fragment
        }

    }

}
