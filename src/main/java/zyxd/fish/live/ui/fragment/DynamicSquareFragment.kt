/*
 * Shows a paged feed of posts in a RecyclerView wrapped by a SmartRefreshLayout, with a banner row
 * first and autoplay of one video among the visible items. initView attaches the presenter and
 * requests the banner list and the first feed page. The presenter answers through
 * getdynamicPlazaSuccess and getbannerListSuccess, which fill dataList and the lazily built
 * adapter. Pull-to-refresh, load-more, the floating refresh button and an EventBus event all set
 * currentPage and send the same feed request. When scrolling stops, the listener picks a video to
 * play and tracks it in playPosition, isPlayVideo and two weak references that closeVideo
 * releases.
 */
package zyxd.fish.live.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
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
import java.util.ArrayList
import java.util.Date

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
 * Presenter results arrive through the HomeContract.View overrides. The fragment is also passed to
 * the adapter twice, as its ZanCallback and LikeCallback, and those calls land in the two onUpdate
 * overloads.
 */
class DynamicSquareFragment : BaseFragment(), HomeContract.View, ZanCallback,
    LikeCallback {

    companion object {
        /**
         * The category id goes into the arguments bundle under the key "cid"; nothing else is set
         * before the fragment is returned.
         */
        fun getInstance(cid: Int): DynamicSquareFragment {
            Log.e("cshhhh", "11111")
            val fragment = DynamicSquareFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var isRefreshing = false
    var isFirst = true // 是否首次加载
    /**
     * Set to true by the load-more listener once currentPage has passed totalPage. MyFooter reads
     * it and then shows its "no more data" title whatever state the footer is in.
     */
    private var isNoMore = false // 数据是否加载完
    /**
     * Holds the next page to request, not the last one loaded: getdynamicPlazaSuccess copies the
     * response's pageNum and then adds one, so after page 1 arrives this is 2.
     */
    private var currentPage = 1 // 当前第几页
    /**
     * Copied from the response's pageSize. The load-more listener keeps requesting while
     * currentPage is not greater than this value.
     */
    private var totalPage = 1 // 总页数
    private var refresh = false //是否处于下拉刷新的状态
    /**
     * Keeps the floating refresh button from being shown or hidden again on every scroll callback.
     * It flips only when the button's visibility actually changes.
     */
    private var refreshShow = false

    private var mRelationUsers: MutableList<Relation> = ArrayList()
    private var dataList: MutableList<PersonaDynamicRespond> = ArrayList() // 当前页面信息流
    /**
     * Weak references, so the fragment does not keep a recycled item view alive. closeVideo clears
     * both references and sets them to null.
     */
    private var videoRef: WeakReference<FixedTextureVideoView>? = null // 当前播放的视频
    private var videoBgContainerRef: WeakReference<FrameLayout>? = null // 当前播放的背景视频容器
    /**
     * An adapter position, where -1 means no video is chosen. The scroll handler compares it with
     * each visible position to keep the same item playing.
     */
    private var playPosition = -1 // 当前播放的News视频在哪个条目位置
    private var isPlayVideo = false // 当前是否正在播放视频

    var mbanner: bannerList? = null
    /**
     * The adapter is built on first access, so it gets whatever banner list mbanner holds at that
     * moment, which may be null. For that reason getbannerListSuccess also passes the banner list
     * to the adapter afterwards.
     */
    private val madapter by lazy {
        HomeDynamicAdapter(
            dataList,
            mbanner?.a,
            CacheData.mOssPath,
            CacheData.mUserId,
            msgCallback(),
            getVideoCallback(),
            this,
            this,
            context
        )
    }

    var gridLayoutManager: GridLayoutManager? =
        GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)

    /**
     * The user id is forced non-null, so a null from the adapter throws here instead of reaching
     * onUpdateUser.
     */
    override fun onUpdate(userid: Long?) {
        onUpdateUser(userid!!)

    }

    override fun lazyLoad() {

    }

    @SuppressLint("TimberTagMustBeConst")
    override fun initView() {
        // The presenter must be attached before the two requests below, so that their results can
        // be delivered to this view.
        mPresenter.attachView(this)

        Log.e("cshhhh", "22222")
        // packageName returns the versionName or null. Calling toString on that null value sends
        // the text "null" in the banner request.
        mPresenter.getbannerList(bannerRequest(CacheData.mUserId, packageName(context!!).toString()))
        mPresenter.getdynamicPlaza(DynamicMineRequest(CacheData.mUserId, currentPage, 0))

        initRefreshLayout()

        // 监听recyclerView滑动位置
        requireView().findViewById<RecyclerView>(R.id.dynamicPersonaRecycler)
            .setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (!requireView().findViewById<RecyclerView>(R.id.dynamicPersonaRecycler)
                        .canScrollVertically(-1)
                ) {
                    // 说明已经滑动到顶部 隐藏悬浮按钮
                    requireView().findViewById<TextView>(R.id.homeClickRefresh)
                        .visibility = View.GONE
                } else {
                    // 说明未滑动到顶部
                    if (currentPage > 2 && oldScrollY > 0 && !refreshShow) {
                        // Since currentPage is the next page to request, a value above 2 means at
                        // least two pages have loaded. For example, after pages 1 and 2 it is 3,
                        // and the button then appears once on a scroll away from the top.
                        refreshShow = true
                        requireView().findViewById<TextView>(R.id.homeClickRefresh)
                            .visibility = View.VISIBLE
                    }
                    // A negative oldScrollY hides the button and resets refreshShow, so that a
                    // later scroll can show it again.
                    if (oldScrollY < 0 && refreshShow) {
                        refreshShow = false
                        requireView().findViewById<TextView>(R.id.homeClickRefresh)
                            .visibility = View.GONE
                    }
                }
            }

        requireView().findViewById<TextView>(R.id.homeClickRefresh)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // autoRefresh starts the refresh listener, which sends its own page-1 request.
                    // The lines below also scroll to the top and send a page-1 request directly.
                    if (requireView().findViewById<SmartRefreshLayout>(R.id.dynamicPersonaRefresh) != null) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicPersonaRefresh).autoRefresh()
                    }
                    requireView().findViewById<RecyclerView>(R.id.dynamicPersonaRecycler)
                        .smoothScrollToPosition(0)
                    // Resetting to 1 makes getdynamicPlazaSuccess replace the list and put the
                    // banner placeholder back, instead of appending.
                    currentPage = 1
                    mPresenter.getdynamicPlaza(
                        DynamicMineRequest(
                            CacheData.mUserId,
                            currentPage,
                            0
                        )
                    )
                }
            })

        Log.e("chushihua", "initview")

    }

    @SuppressLint("SetTextI18n")
    private fun initRefreshLayout() {
        // This footer is captured by the load-more listener, which sets its no-more flag on each
        // load attempt. The footer installed on the layout is the MyFooter set at the end of this
        // method.
        val footer = RefreshFooter(context)
        footer.setNoMore(false)
        // 设置下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicPersonaRefresh)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    currentPage = 1
                    refresh = true
                    mPresenter.getdynamicPlaza(
                        DynamicMineRequest(
                            CacheData.mUserId,
                            currentPage,
                            0
                        )
                    )
                    // The header's refresh animation is closed after a fixed 1000 ms delay,
                    // whether or not the feed response has arrived by then.
                    it.finishRefresh(1000)
                }
            })
        // 设置上拉加载
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicPersonaRefresh)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    // The loading animation is closed after 500 ms, before the page request is
                    // even sent.
                    it.finishLoadMore(500)
                    refresh = false
                    LogUtil.d("当前下拉的页码数:$currentPage 总页码：$totalPage")
                    // Example: with totalPage 3, loading page 3 leaves currentPage at 4, so the
                    // next pull takes the else branch and marks the feed as finished.
                    if (currentPage <= totalPage) {
                        mPresenter.getdynamicPlaza(
                            DynamicMineRequest(
                                CacheData.mUserId,
                                currentPage,
                                0
                            )
                        )
                        footer.setNoMore(false)
                    } else {
                        isNoMore = true
                        footer.setNoMore(true)
                        LogUtil.d("首页数据 没有更多了")
                    }

                }
            })
        // 设置滑动状态监听
        scrollListener()
        footer.setNoMore(false)
        // 设置自定义头部和底部
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicPersonaRefresh)
            .setRefreshHeader(MyHeader(context!!), -1, 150)
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicPersonaRefresh)
            .setRefreshFooter(MyFooter(this, context!!))
    }

    /**
     * Works only after getdynamicPlazaSuccess has installed the LinearLayoutManager. Before that,
     * the is-check below skips all the logic.
     */
    private fun scrollListener() {
        requireView().findViewById<RecyclerView>(R.id.dynamicPersonaRecycler)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val layoutManager = recyclerView.layoutManager
                    // Playback is decided only when scrolling comes to rest, never during the
                    // scroll itself.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (layoutManager is LinearLayoutManager) {
                            val startPosition = layoutManager.findFirstVisibleItemPosition()
                            val endPosition = layoutManager.findLastVisibleItemPosition()
                            // k becomes true once any visible item with a video view has been
                            // handled. If it stays false, no video item is on screen and playback
                            // is closed after the loop.
                            var k = false
                            // Reset on each pass so that the first qualifying item can be chosen.
                            // It becomes true again through a playPosition match or through
                            // playMyVideo.
                            isPlayVideo = false
                            // i is the child index among the visible views, and j tracks the
                            // matching adapter position, starting at the first visible position.
                            var j = startPosition - 1
                            for (i in 0..endPosition - startPosition) {
                                j++
                                val v = layoutManager.getChildAt(i) as ViewGroup? ?: continue
                                val videoIv =
                                    v.findViewById<FixedTextureVideoView>(R.id.dynamicMineVideoIv)
                                        ?: continue
                                // The item counts as visible when its top, measured from below the
                                // top bar, lies between minus half its height and the screen
                                // height minus the top bar minus half its height. Example: with an
                                // item height of 600, a screen height of 2000 and a top bar of
                                // 100, the allowed top range is -300 to 1600.
                                val target = -(v.measuredHeight / 2)
                                val location = IntArray(2)
                                v.getLocationOnScreen(location)
                                val v1 = location[1] - AppUtil.getTopHeight(activity)
                                val end = AppUtils.getHeightPx(activity) - AppUtil.getTopHeight(
                                    activity
                                ) - v.measuredHeight / 2
                                if (v1 in target..end) {
                                    // When the adapter reports this child as playing, the whole
                                    // pass ends with the playback state unchanged.
                                    if (madapter.isPlayIng(i)) {
                                        LogUtil.d("视频状态 第一项视频正在播放")
                                        return
                                    } else {
                                        // The chosen item is still in view, so it stays visible
                                        // and keeps playing; the pass ends here.
                                        if (j == playPosition) {
                                            isPlayVideo = true
                                            videoIv.visibility = View.VISIBLE
                                            LogUtil.d("视频状态：视频正在播放")
                                            madapter.setPlayVideoPosition(playPosition)
                                            return
                                        }
                                        // Once playMyVideo has started a video earlier in this
                                        // loop, isPlayVideo is true. Any later visible video item
                                        // then ends the pass here, so at most one new video starts
                                        // per idle event.
                                        if (isPlayVideo) {
                                            LogUtil.d("视频状态：视频已经加载播放")
                                            madapter.setPlayVideoPosition(playPosition)
                                            return
                                        } else {
                                            // dataList index 0 is the banner placeholder, so the
                                            // adapter position j indexes dataList directly.
                                            if (dataList != null && j < dataList.size) {
                                                val entity = dataList[j]
                                                if (entity != null) {
                                                    playPosition = j
                                                    LogUtil.d("视频状态：加载播放新视频")
                                                    madapter.setPlayVideoPosition(playPosition)
                                                    playMyVideo(
                                                        v, videoIv, entity,
                                                        madapter.getVideoSize()[0],
                                                        madapter.getVideoSize()[1]
                                                    )
                                                }
                                            }
                                        }
                                        k = true
                                    }
                                } else {
                                    // An item outside the window is always stopped by position. If
                                    // it was the chosen item, the shared video state is also
                                    // released.
                                    k = true
                                    if (playPosition == j) {
                                        playPosition = -1
                                        isPlayVideo = false
                                        closeVideo()
                                    }
                                    madapter.stopVideo(j)
                                }
                            }
                            // No visible item with a video view was found, so any current playback
                            // is closed.
                            if (!k) {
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
     * POSTING delivers the event on the thread that posted it. Type 1 reloads page 1, and all
     * other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessage(event: home_shuaxin) {
        if (event.type == 1) {
            currentPage = 1
            mPresenter.getdynamicPlaza(DynamicMineRequest(CacheData.mUserId, currentPage, 0))
        }
    }

    override fun getlikeDynamicSuccess(test: refreshHello) {

    }

    override fun getdynamicPlazaSuccess(test: PersonaDynamicRespondList) {

        // currentPage still holds the requested page at this point. Glide is cleared when loading
        // page 1 and every tenth page, for example 10 or 20.
        if (currentPage == 1 || currentPage % 10 == 0) {
            GlideUtil.clear(context)
        }
        Log.e("chushihua", "getdynamicPlazaSuccess")
        totalPage = test.pageSize
        // The server's page number overrides the local counter before the increment below.
        currentPage = test.pageNum
        val a = test.items
        // Page 1 replaces the whole list, and the empty tip is shown only when that first page has
        // no items.
        if (currentPage == 1) {
            if (a.size > 0) {
               requireView().findViewById<LinearLayout>(R.id.close_text_tiplin).visibility=View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.close_text_tiplin).visibility=View.VISIBLE
            }
            dataList.clear()
            // clearDynamicId2 runs before page 1 goes through checkDynamicId2. Later pages go
            // through checkDynamicId2 without that reset.
            DataUtil.clearDynamicId2()
            dataList.addAll(DataUtil.checkDynamicId2(a))
            // 在列表头部插入banner占位项
            dataList.add(
                0, PersonaDynamicRespond(
                    "",
                    1,
                    "",
                    null,
                    "",
                    0,
                    null,
                    "",
                    "",
                    0,
                    "",
                    "",
                    "",
                    false,
                    "", 0L, false, false, false
                )
            )
        } else {
            // Later pages are appended after the existing items, with no banner placeholder added.
            dataList.addAll(DataUtil.checkDynamicId2(a))
        }
        // Example: a response with pageNum 2 leaves currentPage at 3, which is the page that
        // load-more asks for next.
        currentPage++
        LogUtil.d(
            "媒体信息，个数：" + a.size + "  allSize:" +
                    dataList.size
        )
        // The first response installs the adapter and the LinearLayoutManager; the scroll handler
        // depends on that manager type.
        if (isFirst) {
            val recyclerView =
                requireView().findViewById<RecyclerView>(R.id.dynamicPersonaRecycler)
            recyclerView.isNestedScrollingEnabled = true
            recyclerView.adapter = madapter
            recyclerView?.layoutManager =
                LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
            recyclerView.setHasFixedSize(true)
            isFirst = false
        }
        // A full refresh covers both the replace and the append cases, including the inserted
        // placeholder.
        madapter.notifyDataSetChanged()
    }

    override fun getrefreshHelloSuccess(te: refreshHello) {
    }

    override fun getChatUpListSuccess(test: ChatUpUserList) {
    }

    override fun getChatUpListSuccess2(test: ChatUpUserList) {
    }

    override fun getHelloCfgSuccess(te: HelloCfgList) {
    }

    override fun getHelloCfgV2Success(te: HelloCfgList) {
    }

    override fun getQuickAccostUserSuccess(te: QuickAccostUserResult) {
    }

    override fun sendChatUpListSuccess(test: refreshHello) {
    }

    override fun sendChatUpListV2Success(test: refreshHello) {
    }

    override fun getImSigSuccess(imSig: ImSig) {
    }

    override fun getImSigSuccess2(imSig: ImSig) {
    }

    override fun getVideoEffectCfgSuccess(test: HelloCfgList) {
    }

    override fun getrefreshVideoEffectSuccess(test: refreshHello) {
    }

    override fun uploadHeartSuccess(time: Int, success: Boolean) {
    }

    override fun uploadHeartFail() {
    }

    /**
     * mbanner is stored before madapter is touched. If the banner list arrives before the feed,
     * this access creates the adapter with the banner list already present.
     */
    override fun getbannerListSuccess(mbanner: bannerList, banner: Int) {
        LogUtil.d("动态页广场 banner 数据--$mbanner")
        this@DynamicSquareFragment.mbanner = mbanner
        madapter.setBannerList(mbanner.a) // 动态列表先到时 adapter 已建好
        madapter.notifyDataSetChanged()
    }

    override fun getVersionInfoSuccess(versionInfo: VersionInfo) {
    }

    /**
     * Called by the presenter after a follow request sent from onUpdateUser succeeds.
     */
    override fun followSuccess() {
        showToast("喜欢成功")

    }
    override fun getVersionInfoSuccess2(versionInfo: VersionInfo) {
    }

    override fun getsyncUserStartAppSuccess(test: refreshHello) {
    }

    override fun startUpdate(url: String) {
    }

    fun shuaxin(context: Context) {
    }

    /**
     * Binds each banner item to banner_img_xml. It loads the item's img into find_banner with
     * Glide and attaches a click listener built from this adapter and the item.
     */
    inner class ImageAdapter(data: MutableList<banner>) :
        BaseQuickAdapter<banner, BaseViewHolder>(
            R.layout.banner_img_xml,
            data
        ) {
        @SuppressLint("CheckResult")
        override fun convert(holder: BaseViewHolder, item: banner) {
            Log.e("imagebase", item.img)
            // context!! throws if the fragment is detached when a row is bound.
            Glide.with(this@DynamicSquareFragment.context!!)
                .load(item.img)
                .into(holder.getView<ImageView>(R.id.find_banner))
            holder.getView<ImageView>(R.id.find_banner).setOnClickListener(
                DynamicSquareFragmentImageAdapterConvertClosure(this, item)
            )
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * Errors are handled only while the fragment has an activity; otherwise they are dropped.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        activity?.let { SettingUtil.dealWithError(code, msgCode, it, msg) }
    }

    // 延迟创建mPresenter
    private val mPresenter: HomePresenter by lazy(DynamicSquareFragmentMPresenterClosure2)

    /**
     * The adapter reports the index of a removed post. The item is removed from dataList, the list
     * is redrawn, and the view scrolls to the item before it, so removing index 5 scrolls to 4.
     */
    private fun msgCallback(): MsgCallback {
        return object : MsgCallback {
            override fun onUpdate(index: Int) {
                if (dataList != null) {
                    if (dataList.size > index) {
                        dataList.removeAt(index)
                        madapter.notifyDataSetChanged()
                        // Checks the list size again after the removal before scrolling to index -
                        // 1.
                        if (dataList.size > index - 1 && requireView().findViewById<RecyclerView>(
                                R.id.dynamicPersonaRecycler
                            ) != null
                        ) {
                            requireView().findViewById<RecyclerView>(R.id.dynamicPersonaRecycler)
                                .scrollToPosition(index - 1)
                        }
                    }
                    val size = dataList.size
                }
            }
        }
    }

    /**
     * The same callback serves the adapter's video taps and is also passed to
     * MyVideoManager.playVideo2, so both routes end in playVideo.
     */
    private fun getVideoCallback(): MyVideoCallback {
        return object : MyVideoCallback {
            override fun onCallback(video: FixedTextureVideoView, path: String, position: Int) {
                playVideo(video, path, position)
            }
        }
    }

    private fun playVideo(
        video: FixedTextureVideoView,
        path: String,
        position: Int
    ) {
        LogUtil.d("视频链接：$path")
        AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_ViewV_InMyMomentsList")
        // A tracking event is recorded first, then a MyVideoDialog is opened with the clicked path
        // and position.
        MyVideoDialog(context!!, path, position).show()
    }

    // 停止播放视频
    private fun closeVideo() {
        // Pauses, stops and hides the current video, and shows its background container again.
        // Both references end up null, so a second call does nothing.
        if (videoRef != null) {
            var video = videoRef!!.get()
            if (video != null) {
                isPlayVideo = false
                video.pause()
                video.stopPlayback()
                video.visibility = View.GONE
            }
            if (videoRef != null) {
                videoRef!!.clear()
            }
            videoRef = null
        }
        if (videoBgContainerRef != null) {
            var videoBgContainer = videoBgContainerRef!!.get()
            if (videoBgContainer != null) {
                videoBgContainer.visibility = View.VISIBLE
            }
            if (videoBgContainerRef != null) {
                videoBgContainerRef!!.clear()
            }
            videoBgContainerRef = null
        }
    }

    // 播放滑动停止后可见条目中的视频
    private fun playMyVideo(
        view: View,
        video: FixedTextureVideoView,
        info: PersonaDynamicRespond,
        videoLayoutW: Int,
        videoLayoutH: Int
    ) {
        // The previous video is stopped before the references are replaced, so only one view is
        // tracked at a time.
        closeVideo()
        isPlayVideo = true
        val videoBgContainer =
            view.findViewById<FrameLayout>(R.id.dynamicMineVideoBgContainer)
        if (videoBgContainer != null) {
            videoBgContainerRef = WeakReference(videoBgContainer)
        }
        videoRef = WeakReference(video)

        // isPlayVideo is already true even when no proxy is available and nothing plays.
        if (MyVideoManager.getInstance().getProxy(context) != null) {
            // The first entry of images is used as the video path. A null list or an empty list
            // throws here.
            val d = info.images!!
            val path = getPicUrl(d[0])
            LogUtil.d("可见的第一个视图:$path")
            MyVideoManager.getInstance().playVideo2(
                context,
                video,
                path,
                getVideoCallback(),
                videoLayoutW,
                videoLayoutH,
                videoBgContainer
            )
        }
    }

    /**
     * The relative url is prefixed with mOssPath. When mOssPath is empty, the source domain from
     * DataUtil is used instead.
     */
    private fun getPicUrl(url: String): String {
        val PicUrl: String
        if (TextUtils.isEmpty(CacheData.mOssPath)) {
            PicUrl = DataUtil.getSourceDomain(ZyBaseAgent.getApplication()) + url
        } else {
            PicUrl = CacheData.mOssPath + url
        }
        LogUtil.d("加载的图片哈哈哈:$PicUrl")

        return PicUrl
    }
    /**
     * Despite its name, this returns the app's versionName. It returns null when the package
     * lookup fails.
     */
    fun packageName(context: Context): String? {
        val manager: PackageManager = context.packageManager
        var name: String? = null
        try {
            val info: PackageInfo = manager.getPackageInfo(context.packageName, 0)
            name = info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return name
    }

    /**
     * A reused list: onUpdateUser clears it before each follow request, so each request carries
     * exactly one user id.
     */
    var idlist: MutableList<Long> = ArrayList()

    /**
     * Sends a like request for the post id, using the type given by the adapter. The userid
     * argument is not used.
     */
    override fun onUpdate(userid: Long?, id: String, type: Int) {
        Log.e("dianzanhd", "" + type)
        mPresenter.getlikeDynamic(likeDynamicRequest(CacheData.mUserId , id, type))
    }

    fun onUpdateUser(userid: Long ) {
        idlist.clear()
        idlist.add(userid)
        mPresenter.followUser(Follow(CacheData.mUserId,idlist))
    }

    /**
     * Sets the header's title and last-update text for each refresh state. Returning 500 from
     * onFinish keeps the finished header visible for 500 ms before it closes.
     */
    private class MyHeader : ClassicsHeader {
        constructor(context: Context) : super(context)

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

        @SuppressLint("SetTextI18n")
        override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
            super.onFinish(refreshLayout, success)
            if (success) {
                mTitleText.text = "刷新完成"
            } else {
                mTitleText.text = "刷新失败"
            }
            // mLastTime comes from ClassicsHeader and is formatted as month-day hour:minute.
            val time: Date = mLastTime
            val timeString: String = SystemUtil.getDate(time.time, "MM-dd HH:mm")
            mLastUpdateText.text = "上次更新 $timeString"
            return 500

        }

        @SuppressLint("SetTextI18n")
        override fun onStateChanged(
            refreshLayout: RefreshLayout,
            oldState: RefreshState,
            newState: RefreshState
        ) {
            super.onStateChanged(refreshLayout, oldState, newState)
            LogUtil.d("滑动状态header：$oldState $newState")
            val time: Date = mLastTime
            val timeString: String = SystemUtil.getDate(time.time, "MM-dd HH:mm")
            mLastUpdateText.text = "上次更新 $timeString"
            when (newState) {
                RefreshState.None -> {
                }
                RefreshState.PullDownToRefresh -> mTitleText.text = "下拉可以刷新"
                RefreshState.Refreshing, RefreshState.RefreshReleased -> mTitleText.text = "正在刷新..."
                RefreshState.ReleaseToRefresh -> mTitleText.text = "释放立即刷新"
                RefreshState.ReleaseToTwoLevel -> mTitleText.text = "释放进入二楼"
                RefreshState.Loading -> mTitleText.text = "正在加载..."
                RefreshState.LoadFinish -> mTitleText.text = "刷新完成"
                else -> {
                }
            }
        }
    }

    /**
     * Holds the fragment so that it can read isNoMore. Once that flag is set, it replaces every
     * state title with "no more data".
     */
    class MyFooter : ClassicsFooter {
        private val fragment: DynamicSquareFragment

        constructor(fragment: DynamicSquareFragment, context: Context) : super(context) {
            this.fragment = fragment
        }

        constructor(fragment: DynamicSquareFragment, context: Context, attrs: AttributeSet?) : super(context, attrs) {
            this.fragment = fragment
        }

        @SuppressLint("SetTextI18n")
        override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
            super.onFinish(refreshLayout, success)
            if (success) {
                mTitleText.text = "加载完成"
            } else {
                mTitleText.text = "加载失败"
            }
            // Checked after the success and failure text, so the no-more title wins.
            if (fragment.isNoMore) {
                mTitleText.text = "没有更多数据了"
            }
            return 500
        }

        @SuppressLint("SetTextI18n")
        override fun onStateChanged(
            refreshLayout: RefreshLayout,
            oldState: RefreshState,
            newState: RefreshState
        ) {
            super.onStateChanged(refreshLayout, oldState, newState)
            // Returns early, so neither the state log nor the state titles below run once the feed
            // has ended.
            if (fragment.isNoMore) {
                mTitleText.text = "没有更多数据了"
                return
            }
            LogUtil.d("滑动状态footer：$oldState $newState")
            when (newState) {
                RefreshState.None -> {
                }
                RefreshState.PullUpToLoad -> mTitleText.text = "上拉加载更多"
                RefreshState.Loading, RefreshState.LoadReleased -> mTitleText.text = "正在加载..."
                RefreshState.ReleaseToLoad -> mTitleText.text = "释放立即加载"
                RefreshState.Refreshing -> mTitleText.text = "正在刷新..."
                RefreshState.LoadFinish -> mTitleText.text = "加载完成"
                else -> {
                }
            }
        }

        /**
         * Keeps the title in step with the no-more flag and always reports that the change was
         * handled.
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
     * Supplies the layout that holds dynamicPersonaRecycler, dynamicPersonaRefresh,
     * homeClickRefresh and close_text_tiplin.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_dynamic_square
    }
}
