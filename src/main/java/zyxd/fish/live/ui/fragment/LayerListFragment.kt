/*
 * Hosts a ViewPager2 of live rooms: each page selection asks the presenter for the next or
 * previous room, depending on swipe direction. The presenter replies through
 * getNextLiveInfoSuccess, which posts the room on EventBus only when its anchor differs, then
 * refreshes the current page. currentAnchorId is shared state: setAnchorId seeds it, each request
 * sends it, replies update it, and it survives recreation through the saved Bundle.
 */
package zyxd.fish.live.ui.fragment

import android.os.Bundle
import android.util.Log
import androidx.viewpager2.widget.ViewPager2
import com.callenia.baselibrary.bean.LiveInfo
import com.callenia.baselibrary.bean.NextLive
import com.callenia.baselibrary.bean.NextLiveInfo
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.LayerListContract
import zyxd.fish.live.mvp.presenter.LayerListPresenter
import zyxd.fish.live.utils.SettingUtil

class LayerListFragment(liveInfo: LiveInfo? = null) :
    BaseFragment(), LayerListContract.View {


    private var currentAnchorId: Long = 0
    /**
     * Both indexes start at 500, the page initView opens on, so the first swipe is compared
     * against that start page.
     */
    private var lastIndex: Int = 500
    private var currentIndex: Int = 500
    private val mPresenter: LayerListPresenter by lazy {
        LayerListPresenter()
    }

    private val viewPagerAdapter: ViewPagerAdapter by lazy { ViewPagerAdapter() }


    override fun attachLayoutRes(): Int {
        return R.layout.fragment_layer_list
    }

    override fun lazyLoad() {

    }

    override fun initView() {
        mPresenter.attachView(this)
        requireView().findViewById<ViewPager2>(R.id.view_pager2).apply {
            adapter = viewPagerAdapter
            setCurrentItem(currentIndex, false)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Moving from 500 to 501 gives 500 < 501, so direction 1; moving from 500 back
                    // to 499 gives direction 0, as does an equal position.
                    if (lastIndex < position) {
                        getNextLiveInfo(1)
                    } else {
                        getNextLiveInfo(0)
                    }
                    currentIndex = position
                    lastIndex = position
                    Log.i("onPageSelected", "position = $position")
                }
            })

        }

    }

    // direction is 1 when paging forward, 0 when paging back
    private fun getNextLiveInfo(direction: Int) {
        mPresenter.getNextLiveInfo(
            NextLive(
                CacheData.mUserId,
                direction,
                currentAnchorId
            )
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
        viewPagerAdapter.clearFlag()
    }

    override fun getNextLiveInfoSuccess(nextLiveInfo: NextLiveInfo) {
        // Posting only on a changed anchor keeps a repeated reply from sending a second event,
        // while the current page is still refreshed either way.
        if (currentAnchorId != nextLiveInfo.userId) {
            currentAnchorId = nextLiveInfo.userId
            EventBus.getDefault().post(nextLiveInfo)
        }

        viewPagerAdapter.updateFragment(currentIndex)
    }

    fun setAnchorId(anchorId: Long) {
        currentAnchorId = anchorId
    }

    // 页面被系统重建时留住当前主播
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default argument keeps any id already set by setAnchorId when the Bundle lacks the
        // key.
        savedInstanceState?.let { currentAnchorId = it.getLong("anchorId", currentAnchorId) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("anchorId", currentAnchorId)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // With no attached activity the error is dropped.
        activity?.let { SettingUtil.dealWithError(code, msgCode, it, msg) }
    }


}
