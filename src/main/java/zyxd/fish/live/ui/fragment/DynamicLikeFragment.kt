/*
 * Shows a paged, vertically scrolling list of dynamics loaded through HomePresenter, with
 * pull-to-refresh, load-more, a floating back-to-top refresh button and inline auto-play of the
 * video item that settles in view. lazyLoad requests page currentPage. getdynamicPlazaSuccess
 * either replaces dataList (page 1) or appends to it, advances currentPage and notifies the
 * adapter that shares dataList. The scroll listener, playMyVideo and closeVideo share
 * playPosition, isPlayVideo and the two weak view references, so at most one inline video is
 * tracked at a time. initView must run after the view exists, since every step uses requireView,
 * and it attaches the presenter before issuing any request.
 */
package zyxd.fish.live.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.ChatUpUserList
import com.callenia.baselibrary.bean.DynamicMineRequest
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.HelloCfgList
import com.callenia.baselibrary.bean.ImSig
import com.callenia.baselibrary.bean.PersonaDynamicRespond
import com.callenia.baselibrary.bean.PersonaDynamicRespondList
import com.callenia.baselibrary.bean.QuickAccostUserResult
import com.callenia.baselibrary.bean.Relation
import com.callenia.baselibrary.bean.VersionInfo
import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.bean.bannerList
import com.callenia.baselibrary.bean.bannerRequest
import com.callenia.baselibrary.bean.likeDynamicRequest
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtil
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SystemUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.R
import zyxd.fish.live.adapter.HomeDynamicAdapter
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.callback.LikeCallback
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.callback.MyVideoCallback
import zyxd.fish.live.callback.ZanCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.home_shuaxin
import zyxd.fish.live.manager.MyVideoManager
import zyxd.fish.live.mvp.contract.HomeContract
import zyxd.fish.live.mvp.presenter.HomePresenter
import zyxd.fish.live.ui.view.FixedTextureVideoView
import zyxd.fish.live.ui.view.MyVideoDialog
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.RefreshFooter
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.showToast

/**
 * The fragment passes itself twice into HomeDynamicAdapter, so like taps come back through
 * onUpdate(userid, id, type) and follow taps through onUpdate(userid).
 */
class DynamicLikeFragment : BaseFragment(), HomeContract.View , ZanCallback,LikeCallback {


    /**
     * Read by MyFooter, which replaces its title with the no-more text whenever this is true.
     */
    private var isNoMore = false //是否没有更多数据

    /**
     * Written by getbannerListSuccess, but madapter reads mbanner?.a only once, when it is first
     * created, so later banner updates do not reach the adapter.
     */
    var mbanner: bannerList? = null
    /**
     * Set by playMyVideo and by the scroll check when the settled item is already the playing one.
     * It is cleared at the start of each idle scroll pass and by closeVideo.
     */
    private var isPlayVideo = false//是否播放了视频
    /**
     * Set true by pull-to-refresh and false by load-more.
     */
    private var refresh: Boolean = false
    /**
     * Keeps the homeClickRefresh button from being shown or hidden again while it is already in
     * that state.
     */
    private var refreshShow: Boolean = false

    /**
     * Held weakly so that these references alone do not keep recycled item views alive. closeVideo
     * clears both references.
     */
    private var videoBgContainerRef: WeakReference<FrameLayout>? = null//视频背景 容器View
    private var videoRef: WeakReference<FixedTextureVideoView>? = null//播放的videoView

    /**
     * Next page to request. After each successful load it becomes the server's pageNum plus one,
     * so a response with pageNum 3 leaves it at 4.
     */
    private var currentPage = 1//当前页码
    /**
     * Filled from the response's pageSize. Load-more only requests while currentPage <= totalPage.
     */
    private var totalPage = 1//总页码
    /**
     * True until the first non-empty response, which attaches the adapter and layout manager to
     * the list.
     */
    var isFirst = true

    private var mRelationUsers: List<Relation> = mutableListOf()//储存的关系链



    /**
     * Shared by reference with the adapter. After page 1 loads, index 0 holds a placeholder
     * header, so list indices match adapter positions.
     */
    private var dataList: MutableList<PersonaDynamicRespond> = mutableListOf()
    /**
     * Adapter position of the inline video being played, or -1 when none is playing.
     */
    private var playPosition = -1//当前正在播放视频的位置

    /**
     * Created on first access with the current mbanner, cache values and callbacks, and bound to
     * dataList itself rather than a copy.
     */
    private val madapter: HomeDynamicAdapter by lazy {
        HomeDynamicAdapter(
            dataList, mbanner?.a, CacheData.mOssPath, CacheData.mUserId, msgCallback(),
            getVideoCallback(),this,this,context
        )
    }
    private val mPresenter: HomePresenter by lazy { HomePresenter() }



    var gridLayoutManager: GridLayoutManager =
        GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)


    fun shuaxin(context: Context) {
    }

    /**
     * Reused buffer; onUpdateUser clears it first, so each follow request carries exactly one id.
     */
    var idlist: MutableList<Long> = mutableListOf()

    /**
     * Forwards a like with the caller's dynamic id and type unchanged; the presenter's reply lands
     * in getlikeDynamicSuccess, which does nothing.
     */
    override fun onUpdate(userid: Long?, id: String, type: Int) {
        Log.e("dianzanhd",type.toString()+"")
        mPresenter.getlikeDynamic(likeDynamicRequest(CacheData.mUserId, id, type))
    }

    /**
     * Throws if the adapter reports a null user id.
     */
    override fun onUpdate(userid: Long?) {
        onUpdateUser(userid!!)
    }

    fun onUpdateUser(userid: Long) {
        idlist.clear()
        idlist.add(userid)
        mPresenter.followUser(Follow(CacheData.mUserId, idlist))

    }

    /**
     * The banner request sends the app version name from packageName, and context!! requires the
     * fragment to be attached.
     */
    override fun initView() {
        mPresenter.attachView(this)
        mPresenter.getbannerList(bannerRequest(CacheData.mUserId, packageName(this.context!!).toString()))
        initRefreshLayout()

        // Controls the floating refresh button: it is hidden whenever the list cannot scroll
        // further up, that is, when it sits at the top. It is shown once more than two pages have
        // loaded, for example after page 2 returns and currentPage becomes 3, and it is hidden
        // again when oldScrollY turns negative.
        requireView().findViewById<RecyclerView>(R.id.dynamicPersonaRecycler).setOnScrollChangeListener(object :
            View.OnScrollChangeListener {
            override fun onScrollChange(
                v: View?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                //向下滚动scrollY>oldScrollY， //向上滚动scrollY<oldScrollY
                if (!requireView().findViewById<RecyclerView>(R.id.dynamicPersonaRecycler).canScrollVertically(-1)) {
                    requireView().findViewById<TextView>(R.id.homeClickRefresh).visibility = View.GONE
                    return
                }
                if (currentPage > 2 && oldScrollY > 0 && !refreshShow) {

                    refreshShow = true
                    requireView().findViewById<TextView>(R.id.homeClickRefresh).visibility = View.VISIBLE

                }
                if (oldScrollY < 0 && refreshShow) {
                    refreshShow = false
                    requireView().findViewById<TextView>(R.id.homeClickRefresh).visibility = View.GONE
                }
            }
        })

        // Triggers the header refresh animation, scrolls back to the first item and reloads page 1
        // directly through lazyLoad.
        requireView().findViewById<TextView>(R.id.homeClickRefresh).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                if (requireView().findViewById<SmartRefreshLayout>(R.id.dynamicPersonaRefresh) != null) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.dynamicPersonaRefresh).autoRefresh()
                }
                requireView().findViewById<RecyclerView>(R.id.dynamicPersonaRecycler).smoothScrollToPosition(0)
                currentPage = 1

                lazyLoad()
            }
        })
        Log.e("chushihua","initview")

    }


    /**
     * Wires the refresh listeners and installs MyHeader and MyFooter. The local RefreshFooter only
     * tracks the no-more flag that load-more toggles.
     */
    private fun initRefreshLayout() {
        val footer = RefreshFooter(context)
        footer.setNoMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicPersonaRefresh).setOnRefreshListener(object : OnRefreshListener {
            // Pull-to-refresh restarts at page 1. finishRefresh(1000) closes the header after one
            // second whatever the request returns.
            override fun onRefresh(it: RefreshLayout) {
                currentPage = 1
                this@DynamicLikeFragment.refresh = true
                lazyLoad()
                it.finishRefresh(1000)
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicPersonaRefresh).setOnLoadMoreListener(object : OnLoadMoreListener {
            // The load animation is closed after 500 ms up front. A request goes out only while
            // pages remain: with totalPage 5, after page 5 loads currentPage is 6, so no request
            // is sent and the footer is flagged no-more.
            override fun onLoadMore(it: RefreshLayout) {
                it.finishLoadMore(500)
                this@DynamicLikeFragment.refresh = false
                LogUtil.d("当前下拉的页码数:" + currentPage + " 总页码：" + totalPage)
                if (currentPage <= totalPage) {
                    lazyLoad()
                    footer.setNoMore(false)
                } else {
                    footer.setNoMore(true)
                    LogUtil.d("首页数据 没有更多了")
                }
            }
        })
        // Attached here so the auto-play check is in place before the adapter is set on the first
        // load.
        scrollListener()

        footer.setNoMore(false)


        // -1 is MATCH_PARENT for the header width, and 150 is its height.
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicPersonaRefresh).setRefreshHeader(
            (MyHeader(context)), -1, 150
        )
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicPersonaRefresh).setRefreshFooter(MyFooter(this, context))
    }

    /**
     * ClassicsHeader with custom titles for each pull state. The last-update line is rewritten
     * from mLastTime on every state change and on finish.
     */
    private class MyHeader : ClassicsHeader {

        constructor(context: Context?) : super(context)

        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

        /**
         * Sets the success or failure title, and the returned 500 is handed back to the refresh
         * layout as its finish delay.
         */
        override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
            super.onFinish(layout, success)
            if (success) {
                mTitleText.text = "刷新完成"
            } else {
                mTitleText.text = "刷新失败"
            }

            val date = SystemUtil.getDate(mLastTime.time, "MM-dd HH:mm")
            mLastUpdateText.text = """上次更新 $date"""
            return 500
        }

        override fun onStateChanged(
            refreshLayout: RefreshLayout,
            oldState: RefreshState,
            newState: RefreshState
        ) {
            super.onStateChanged(refreshLayout, oldState, newState)
            LogUtil.d("滑动状态header：" + oldState + " " + newState)
            val date = SystemUtil.getDate(mLastTime.time, "MM-dd HH:mm")
            mLastUpdateText.text = """上次更新 $date"""
            when (newState) {
                RefreshState.None -> {}
                RefreshState.PullDownToRefresh -> {
                    mTitleText.setText("下拉可以刷新")
                }
                RefreshState.PullDownCanceled -> {}
                RefreshState.ReleaseToRefresh -> {
                    mTitleText.setText("释放立即刷新")
                }
                RefreshState.Refreshing, RefreshState.RefreshReleased -> {
                    mTitleText.setText("正在刷新...")
                }
                RefreshState.ReleaseToTwoLevel -> {
                    mTitleText.setText("释放进入二楼")
                }
                RefreshState.Loading -> {
                    mTitleText.setText("正在加载...")
                }
                RefreshState.LoadFinish -> {
                    mTitleText.setText("刷新完成")
                }
                else -> {}
            }
        }

    }


    /**
     * ClassicsFooter that reads the owning fragment's isNoMore. Both constructors set fragment, so
     * the lateinit field is always initialized before use.
     */
    class MyFooter : ClassicsFooter {
        private lateinit var fragment: DynamicLikeFragment

        constructor(fragment: DynamicLikeFragment, context: Context?) : super(context) {
            this.fragment = fragment
        }

        constructor(fragment: DynamicLikeFragment, context: Context?, attrs: AttributeSet?) : super(
            context,
            attrs
        ) {
            this.fragment = fragment

        }

        override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
            super.onFinish(layout, success)
            if (success) {

                mTitleText.text = "加载完成"
            } else {
                mTitleText.text = "加载失败"
            }
            // The no-more text overrides both the success and failure titles.
            if (fragment.isNoMore) {
                mTitleText.text = "没有更多数据了"
            }
            return 500
        }

        override fun onStateChanged(
            refreshLayout: RefreshLayout,
            oldState: RefreshState,
            newState: RefreshState
        ) {
            super.onStateChanged(refreshLayout, oldState, newState)
            // Returns early so that state titles never replace the no-more text.
            if (fragment.isNoMore) {
                mTitleText.text = "没有更多数据了"
                return
            }
            LogUtil.d("滑动状态footer：" + oldState + " " + newState)
            when (newState) {
                RefreshState.None -> {}
                RefreshState.PullDownToRefresh -> {
                }
                RefreshState.PullDownCanceled -> {}
                RefreshState.ReleaseToRefresh -> {
                }
                RefreshState.Refreshing -> {
                    mTitleText.setText("正在刷新...")
                }
                RefreshState.RefreshReleased -> {}
                RefreshState.Loading -> {
                    mTitleText.setText("正在加载...")
                }
                RefreshState.LoadReleased -> {
                    mTitleText.setText("正在加载...")
                }
                RefreshState.RefreshFinish -> {}
                RefreshState.PullUpToLoad -> {
                    mTitleText.setText("上拉加载更多")
                }
                RefreshState.ReleaseToLoad -> {
                    mTitleText.setText("释放立即加载")
                }
                RefreshState.LoadFinish -> {
                    mTitleText.setText("加载完成")
                }
                else -> {}
            }
        }

        /**
         * Keeps the title in step with the no-more flag and always reports the call as handled.
         */
        override fun setNoMoreData(noMoreData: Boolean): Boolean {
            super.setNoMoreData(noMoreData)
            if (noMoreData) {
                mTitleText.text = "没有更多数据了"
            } else {
                mTitleText.text = "上拉加载更多"
            }
            return true
        }
    }

    /**
     * After scrolling stops, walks the visible children. A child with a video view is in the play
     * band when its top, measured from below the top bar, lies between minus half its height and
     * screen height minus top bar minus half its height. Example: screen 2000, top bar 100, item
     * height 800 gives a band from -400 to 1500, so an item whose top is at 1600 is stopped.
     */
    private fun scrollListener() {

        requireView().findViewById<RecyclerView>(R.id.dynamicPersonaRecycler).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {
                    if (layoutManager is LinearLayoutManager) {
                        // visibleCount is last minus first, so the loop covers visibleCount + 1
                        // children. The position is pre-decremented so that the increment at the
                        // top of each pass yields the adapter position of child index.
                        var visibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                        val visibleCount: Int =
                            layoutManager.findLastVisibleItemPosition() - visibleItemPosition//可见数量

                        visibleItemPosition -= 1
                        var isPlay = false//是否在监测范围内
                        isPlayVideo = false
                        // With no items, both positions are -1, giving a count of 0. The single
                        // pass then finds no child at index 0 and moves on.
                        if (visibleCount >= 0) {
                            for (index in 0..visibleCount) {
                                visibleItemPosition++

                                val container =
                                    layoutManager.getChildAt(index) as ViewGroup? ?: continue
                                val video =
                                    container.findViewById<FixedTextureVideoView>(R.id.dynamicMineVideoIv)
                                        ?: continue//如果没有找到视频view ，就跳过
                                // Records that at least one visible item carries a video view;
                                // otherwise the code after the loop closes any video.
                                isPlay = true
                                // 可见范围的上限：item 高度一半的负值
                                val itemViewTop = -(container.measuredHeight / 2)

                                //使用getLocationOnScreen 获取该item顶部的位置
                                val locations = IntArray(2)
                                container.getLocationOnScreen(locations)
                                val top = locations[1] - AppUtil.getTopHeight(activity)

                                val range =
                                    AppUtils.getHeightPx(activity) - AppUtil.getTopHeight(activity) - container.measuredHeight / 2
                                if (top >= itemViewTop && top <= range) {
                                    //该容器正在播放视频，不继续操作
                                    if (madapter.isPlayIng(index)) {
                                        LogUtil.d("视频状态 第一项视频正在播放")
                                        return
                                    }
                                    // The settled item is already the tracked one, so it keeps
                                    // playing and the adapter is reminded of its position.
                                    if (visibleItemPosition == playPosition) {
                                        isPlayVideo = true
                                        video.visibility = View.VISIBLE
                                        LogUtil.d("视频状态：视频正在播放")
                                        //防止在滑动过程中销毁了视频
                                        madapter.setPlayVideoPosition(playPosition)
                                        return
                                    }
                                    //播放过不播放了
                                    if (isPlayVideo) {
                                        LogUtil.d("视频状态：视频已经加载播放")
                                        //防止在滑动过程中销毁了视频
                                        madapter.setPlayVideoPosition(playPosition)
                                        return
                                    }
                                    // The position indexes dataList directly, which works because
                                    // the placeholder header keeps list indices aligned with
                                    // adapter positions.
                                    if (dataList != null && visibleItemPosition < dataList!!.size) {
                                        val dynamic = dataList!![visibleItemPosition]
                                        if (dynamic != null) {
                                            playPosition = visibleItemPosition
                                            LogUtil.d("视频状态：加载播放新视频")
                                            //防止在滑动过程中销毁了视频
                                            madapter.setPlayVideoPosition(playPosition)
                                            // The adapter's videoSize pair supplies the width and
                                            // height for playback.
                                            playMyVideo(
                                                container, video, dynamic, madapter.videoSize[0],
                                                madapter.videoSize[1]
                                            )
                                        }
                                    }

                                } else {
                                    // Out of the band: the tracked video is closed only if it
                                    // belongs to this item, but the adapter is always told to stop
                                    // this position.
                                    if (playPosition == visibleItemPosition) {
                                        playPosition = -1
                                        isPlayVideo = false
                                        closeVideo()
                                    }
                                    madapter.stopVideo(visibleItemPosition)
                                }
                                if (index == visibleCount) break
                            }
                        }
                        // No visible item has a video view, so tracking is reset and any inline
                        // video is closed.
                        if (!isPlay) {
                            //如果滑过了
                            playPosition = -1
                            isPlayVideo = false
                            closeVideo()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })


    }



    /**
     * Every load, whether first, refresh, load-more or event, goes through here with the current
     * page and a fixed third argument of 1.
     */
    override fun lazyLoad() {
        mPresenter.getdynamicPlaza(DynamicMineRequest(CacheData.mUserId, currentPage, 1))
    }

    /**
     * A home_shuaxin event of type 1 reloads from page 1; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessage(event: home_shuaxin) {
        if (event.getType() == 1) {
            currentPage = 1
            lazyLoad()
        }
    }


    /**
     * currentPage still holds the requested page here, so Glide is cleared on page 1 and on pages
     * 10, 20 and so on, before the response overwrites the paging fields.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun getdynamicPlazaSuccess(test: PersonaDynamicRespondList) {
        Log.e("chushihua","getdynamicPlazaSuccess")
        if (currentPage == 1 || currentPage % 10 == 0) {//第一页，或者倍数10页 的时候
            GlideUtil.clear(context)
        }
        totalPage = test.pageSize
        currentPage = test.pageNum
        var rvListData = test.items
        if (rvListData != null && rvListData.size > 0) {

            // Page 1 replaces the list: DataUtil's id record is cleared before checkDynamicId
            // runs, so the new first page is checked on its own.
            if (currentPage == 1) {

                // Hides the empty-list tip, since this branch has items.
                if (rvListData.size>0){
                    requireView().findViewById<LinearLayout>(R.id.close_text_tiplin).visibility = View.GONE

                }else{
                    requireView().findViewById<LinearLayout>(R.id.close_text_tiplin).visibility = View.VISIBLE

                }
                    dataList.clear()
                    DataUtil.clearDynamicId()
                    val list: MutableList<PersonaDynamicRespond> = DataUtil.checkDynamicId(rvListData)
                    dataList.addAll(list)
                // CacheData.dynamicid is taken before the placeholder is inserted, so it holds the
                // first real item's id. A "dynamic" string event is posted either way.
                if (dataList.size > 0) {
                    CacheData.dynamicid = dataList[0].dynamicId
                    EventBus.getDefault().post("dynamic")

                } else {
                    CacheData.dynamicid = ""
                    EventBus.getDefault().post("dynamic")
                }

                // 首页添加占位头


                dataList.add(
                    0,
                    PersonaDynamicRespond("", 1, "", null, "", 0,
                    null, "", "", 0,"",
                    "","", false, "", 0,
                        false, false, false))
            } else {
                val list: MutableList<PersonaDynamicRespond> = DataUtil.checkDynamicId(rvListData)
                dataList.addAll(list)
            }
            // Advanced only after a non-empty page, so the next load-more asks for the following
            // page.
            currentPage++
            LogUtil.d("媒体信息，个数：" + rvListData.size + "  allSize:" + dataList.size)
            // The adapter is set only once; later loads reuse it through notifyDataSetChanged.
            if (isFirst) {
                val dynamicRecyclerView = view?.findViewById<RecyclerView>(R.id.dynamicPersonaRecycler)
                dynamicRecyclerView!!.isNestedScrollingEnabled = true
                dynamicRecyclerView!!.setAdapter(madapter)
                dynamicRecyclerView!!.layoutManager =
                LinearLayoutManager(
                    dynamicRecyclerView!!.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                dynamicRecyclerView!!.setHasFixedSize(true)
                isFirst = false
            }


        } else {
            // On an empty page 1 the list is cleared and the tip is shown. On a later empty page
            // the loaded items stay, and only dynamicid is reset and the event posted.
            if (currentPage == 1) {
                dataList.clear()
                DataUtil.clearDynamicId()
                requireView().findViewById<LinearLayout>(R.id.close_text_tiplin).visibility = View.VISIBLE
            }
            CacheData.dynamicid = ""
            EventBus.getDefault().post("dynamic")
        }
        // A full refresh is needed because page 1 can replace every item, including the
        // placeholder.
        madapter!!.notifyDataSetChanged()
    }

    override fun getbannerListSuccess(mbanner: bannerList, i: Int) {
        LogUtil.d("动态页喜欢 banner 数据--" + mbanner)
        // Stored for the adapter, which only sees it if this arrives before madapter is first
        // created.
        this.mbanner = mbanner
    }

    override fun followSuccess() {
        showToast("喜欢成功")
    }



    /**
     * Loads each banner's img into find_banner with Glide; the click listener does nothing.
     */
    inner class ImageAdapter(data: MutableList<banner>) : BaseQuickAdapter<banner, BaseViewHolder>
        (R.layout.banner_img_xml, data) {
        override fun convert(holder: BaseViewHolder, item: banner) {

            Log.e("imagebase", item.img)
            Glide.with(this@DynamicLikeFragment.context!!)
                .load(item.img)
                .into(holder.getView<ImageView>(R.id.find_banner))
            holder.getView<ImageView>(R.id.find_banner).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                }
            })

        }

    }


    /**
     * HomeContract.View callbacks that this screen leaves empty.
     */
    override fun getlikeDynamicSuccess(test: refreshHello) {

    }

    override fun getrefreshHelloSuccess(te: refreshHello) {

    }


    override fun getImSigSuccess2(imSig: ImSig) {

    }

    override fun getChatUpListSuccess(test: ChatUpUserList) {

    }

    override fun getChatUpListSuccess2(test: ChatUpUserList) {

    }

    override fun getImSigSuccess(imSig: ImSig) {

    }

    override fun getHelloCfgSuccess(te: HelloCfgList) {

    }

    override fun getVersionInfoSuccess(versionInfo: VersionInfo) {

    }

    override fun getVersionInfoSuccess2(versionInfo: VersionInfo) {

    }

    override fun startUpdate(url: String) {

    }

    override fun uploadHeartSuccess(time: Int, z: Boolean) {

    }

    override fun uploadHeartFail() {

    }

    /**
     * Loading indicators are delegated to the base fragment's dialog.
     */
    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * Errors go to SettingUtil with the host activity and are dropped when the fragment is
     * detached.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        this.activity?.let { SettingUtil.dealWithError(code, msgCode, it, msg) }
    }

    /**
     * state is a list index. The item there is removed, the list is refreshed, and the view
     * scrolls to the previous position, so state 3 removes index 3 and scrolls to 2.
     */
    private fun msgCallback(): MsgCallback {
        return object : MsgCallback {
            override fun onUpdate(state: Int) {
                if (dataList != null) {
                    if (dataList!!.size > state) {
                        dataList?.removeAt(state)
                        madapter.notifyDataSetChanged()
                        if (dataList!!.size > state - 1 && view?.findViewById<RecyclerView>(R.id.dynamicPersonaRecycler) != null) {
                            view!!.findViewById<RecyclerView>(R.id.dynamicPersonaRecycler).scrollToPosition(state - 1)
                        }
                    }
                    if (dataList?.size == 0) {
                    }
                }
            }

        }
    }

    /**
     * 获取视频链接信息播放
     */
    private fun getVideoCallback(): MyVideoCallback {
        // Throws if the adapter passes a null view or URL.
        return object : MyVideoCallback {
            override fun onCallback(video: FixedTextureVideoView?, videoUrl: String?, videoSize: Int) {
                playVideo(video!!, videoUrl!!, videoSize)
            }
        }
    }

    /**
     * 播放视频
     */
    private fun playVideo(video: FixedTextureVideoView, videoUrl: String, videoSize: Int) {
        // Records the tap event before opening the full-screen video dialog.
        LogUtil.d("视频链接：$videoUrl")
        AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_ViewV_InMyMomentsList")
        MyVideoDialog(context!!, videoUrl, videoSize).show()
    }


    /**
     * 关闭视频
     */
    private fun closeVideo() {
        // Stops and hides the tracked video, shows its background container again and drops both
        // references. Calling it with nothing tracked does nothing.
        videoRef?.let {
            val video = it.get()!!
            isPlayVideo = false
            video.pause()
            video.stopPlayback()
            video.visibility = View.GONE
            videoRef?.clear()
            videoRef = null
        }
        videoBgContainerRef?.let {
            val videoBgContainer = it.get()!!
            videoBgContainer.visibility = View.VISIBLE
            videoBgContainerRef?.clear()
            videoBgContainerRef = null
        }
    }

    private fun playMyVideo(
        container: View,
        video: FixedTextureVideoView,
        dynamicBean: PersonaDynamicRespond,
        width: Int,
        height: Int
    ) {
        // Closes any previous inline video first, so only one is tracked. The references are
        // stored before the proxy check, so a later closeVideo still restores these views.
        closeVideo()
        isPlayVideo = true
        val videoBgContainer = container.findViewById<FrameLayout>(R.id.dynamicMineVideoBgContainer)
        if (videoBgContainer != null) videoBgContainerRef = WeakReference(videoBgContainer)
        videoRef = WeakReference(video)
        val proxy = MyVideoManager.getInstance().getProxy(context)
        if (proxy != null) {
            // The first entry of images is resolved to a full URL and passed to playVideo2; an
            // empty images list would throw here.
            val dynamicBeanImages = dynamicBean!!.images
            val firstUrl = getPicUrl(dynamicBeanImages!![0])
            LogUtil.d("可见的第一个视图:$firstUrl")

            MyVideoManager.getInstance().playVideo2(context, video, firstUrl, getVideoCallback(), width, height,videoBgContainer)
        }
    }

    /**
     * Prefixes the path with CacheData.mOssPath, or with DataUtil's source domain when mOssPath is
     * null or empty.
     */
    private fun getPicUrl(url: String?): String? {
        val drawUrl: String?
        drawUrl = if (TextUtils.isEmpty(CacheData.mOssPath)) {
            DataUtil.getSourceDomain(ZyBaseAgent.getApplication()) + url
        } else {
            CacheData.mOssPath + url
        }
        LogUtil.d("加载的图片哈哈哈:$drawUrl")
        return drawUrl
    }

    /**
     * Returns the app's version name, or null when the package lookup fails.
     */
    fun packageName(context: Context): String? {
        val packageManager = context.packageManager
        var versionName: String? = null
        try {
            versionName = packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }



    override fun getQuickAccostUserSuccess(te: QuickAccostUserResult) {
    }

    override fun getVideoEffectCfgSuccess(test: HelloCfgList) {
    }

    override fun getrefreshVideoEffectSuccess(test: refreshHello) {
    }

    override fun getHelloCfgV2Success(te: HelloCfgList) {

    }

    override fun getsyncUserStartAppSuccess(test: refreshHello) {
    }

    override fun sendChatUpListSuccess(test: refreshHello) {
    }

    override fun sendChatUpListV2Success(test: refreshHello) {
    }


    companion object {
        /**
         * Stores cid in the fragment arguments, so it survives fragment recreation.
         */
        fun getInstance(cid: Int): DynamicLikeFragment {
            val frag = DynamicLikeFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            frag.arguments = bundle
            return frag
        }
    }


    override fun attachLayoutRes(): Int {
        return R.layout.fragment_dynamic_like

    }

}
