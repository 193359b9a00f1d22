/*
 * Shows a paged list of online users in a RecyclerView with pull-to-refresh, load-more and a
 * scroll-to-top refresh button, filling one of two adapters depending on CacheData's sex value. On
 * view creation the banner list is fetched first, and its callback starts the user load: preloaded
 * data from RequestOnlineTwo if present, otherwise a network request through requestOnLineUser.
 * Every response passes through initOnLineUserData(bean) and updateOnlineUser, which advance
 * currentPage, so currentPage always names the next page to fetch and is shared by refresh,
 * load-more, auto-advance and the scroll listener. When getMSex() is not 0, a scroll-idle listener
 * autoplays the cover video of the first on-screen row and stops the others, and it tracks the
 * playing view through weak references.
 */
package zyxd.fish.live.ui.fragment;

import android.app.Application;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callenia.baselibrary.bean.OnlineUserInfo;
import com.callenia.baselibrary.bean.RequestOnlineUserBean;
import com.callenia.baselibrary.bean.RespondOnlineUserList;
import com.callenia.baselibrary.bean.banner;
import com.callenia.baselibrary.bean.bannerList;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GlideUtil;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.view.ScrollFooterView;
import com.callenia.baselibrary.view.ScrollHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.adapter.FindBoyApter;
import zyxd.fish.live.adapter.NearAdapter2;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.BannerManager;
import zyxd.fish.live.manager.MenuManager;
import zyxd.fish.live.manager.TaskManager;
import zyxd.fish.live.manager.TopTableManager;
import zyxd.fish.live.mvp.presenter.FindPresenter;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestHomeIndexTab;
import zyxd.fish.live.request.RequestLocation;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.request.RequestOnlineTwo;
import zyxd.fish.live.ui.activity.HomeActivity;
import zyxd.fish.live.ui.view.FixedTextureVideoView;
import zyxd.fish.live.ui.view.MyRoundImageView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.LocationUtils;

/**
 * 同城界面
 */


public class CityFragment extends Fragment {
    /**
     * totalPage is overwritten by getB() of each response; currentPage starts at 1, is reset to 1
     * by pull-down, banner load and "home" requests, and is incremented once per applied response.
     */
    private int totalPage = 20, currentPage = 1;
    /**
     * Records whether the empty-list background is showing, so updateEmptyBg hides it only when it
     * was shown.
     */
    private boolean showBg = false;
    private RecyclerView recyclerView;
    /**
     * Weak references to the playing video and its cover image, so closeVideo can stop one and
     * restore the other without keeping recycled item views from being collected.
     */
    private WeakReference<MyRoundImageView> ivRef;
    private WeakReference<FixedTextureVideoView> videoRef;
    /**
     * Sent with every user request and used for the empty-state title; stays 2 unless initTabId
     * switches it to 4.
     */
    private int tabId = 2;
    private TextView clickRefreshIcon;
    /**
     * True while the refresh button is shown by the scroll-change listener; keeps it from being
     * shown or hidden repeatedly.
     */
    private boolean refreshShow;
    private NearAdapter2 nearAdapter;
    private FindBoyApter boysAdapter;
    /**
     * Snapshot of onlineUsers.size() taken in updateOnlineUser; the scroll listener checks list
     * indexes against it.
     */
    private int dataSize = 0;
    /**
     * Set by doNetWork and cleared by the first adapter update, which then schedules a single
     * TaskManager.updateChat call 2000 ms later.
     */
    private boolean init = false;
    /**
     * Index in onlineUsers of the user whose video was last started, or -1 once no visible row has
     * a video; used only in logs.
     */
    private int playPosition = 0;
    private SmartRefreshLayout refreshLayout;
    private ScrollHeaderView headerView;
    private ScrollFooterView footerView;
    /**
     * Backing list handed to whichever adapter is built; it is refilled in place with clear/addAll
     * and then notifyDataSetChanged. onDestroy sets it to null, which makes later data callbacks
     * return early.
     */
    private List<OnlineUserInfo> onlineUsers = new ArrayList<>();
    private List<banner> mBannerList = new ArrayList<>();
    private String msgBg;
    /**
     * Start time of the current request in milliseconds, 0 when none; requests starting within 3
     * seconds of it are dropped.
     */
    private long lastLoadTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the attaching is left to the fragment framework.
        return inflater.inflate(R.layout.home_fragment_cotainer_layout, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //先显示load动画
        MyLoadViewManager.getInstance().show(getActivity());
        // The loading overlay shown above is closed by the first page response (success or
        // failure) or when preloaded data is used.
        initView();
    }


    /**
     * Returns a new fragment rather than this one, carrying cid in its arguments.
     */
    public CityFragment getFragment(int cid) {
        CityFragment fragment = new CityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cid", cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Order matters: the tab id must be set before doNetWork sends it, and the refresh icon must
     * exist before the recycler's scroll-change listener can touch it. loadData can rerun this
     * method, and the null checks inside initRefresh and initRecycler then keep existing views and
     * listeners.
     */
    private void initView() {
        AppUtil.showRewardTaskTip(getActivity());
        initTabId();
        initUserInfo("init");
        initRefresh();
        initRecycler();
        doNetWork();
    }

    private void initTabId() {
        // Only switches to 4; a later rerun never sets it back to 2.
        if (CacheData.INSTANCE.getMSex() == 0) {
            tabId = 4;
        }
    }

    private void initRecycler() {
        View view = getView();
        // Without a view there is nothing to bind, so the method quietly does nothing.
        if (view == null) return;
        initRefreshIcon(view);
        initRecyclerView(view);
    }

    private void initRefreshIcon(View view) {
        if (clickRefreshIcon == null) {
            clickRefreshIcon = view.findViewById(R.id.home_click_Refresh);
            // Tapping uses the "home" tag, which scrolls to the top, restarts at page 1 and also
            // refreshes the user info.
            clickRefreshIcon.setOnClickListener(v -> {
                AppUtil.trackEvent(KBaseAgent.Companion.getContext(), "click_Refresh_InHomePage");
                requestOnLineUser("home");
            });
        }
    }

    private void initRecyclerView(View view) {
        // Set up only once; reruns of initView keep the existing recycler and its listeners.
        if (recyclerView == null) {
            recyclerView = view.findViewById(R.id.home_fragment_recycler);
            scrollListener();//监听是否停止滑动
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            // View.setOnScrollChangeListener exists only from API 23, so older devices never get
            // the refresh button behaviour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setRecyclerViewOnScrollListener();
            }
        }
    }

    private void setRecyclerViewOnScrollListener() {
        recyclerView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // canScrollVertically(-1) is false when the list is at its top, so the refresh button
            // is pointless there and is hidden.
            if (!recyclerView.canScrollVertically(-1)) {
                clickRefreshIcon.setVisibility(View.GONE);
            } else {
                // currentPage greater than 2 means at least two responses have been applied since
                // the last reset, for example pages 1 and 2 leave currentPage at 3.
                if (currentPage > 2 && oldScrollY > 0 && !refreshShow) {
                    refreshShow = true;
                    clickRefreshIcon.setVisibility(View.VISIBLE);
                }
                if (oldScrollY < 0 && refreshShow) {
                    refreshShow = false;
                    clickRefreshIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initRefresh() {
        View view = getView();
        if (view == null) return;
        if (refreshLayout == null) {
            refreshLayout = view.findViewById(R.id.home_fragment_refresh);
            // Pull-down restarts from page 1; pulling up at the bottom loads the page currentPage
            // points to.
            refreshLayout.setOnRefreshListener(refreshLayout -> refreshByHeader());
            refreshLayout.setOnLoadMoreListener(refreshLayout -> refreshByFooter());
        }
        if (footerView == null) {
            footerView = new ScrollFooterView(getContext());
            refreshLayout.setRefreshFooter(footerView);
        }

        if (headerView == null) {
            headerView = new ScrollHeaderView(getContext());
            // The header is attached with width -1 and height 150 as passed to SmartRefreshLayout.
            refreshLayout.setRefreshHeader(headerView, -1, 150);
        }
    }

    private void doNetWork() {
        // Set before any data arrives so the first adapter fill schedules the delayed chat update.
        init = true;
        requestBanner();//这个走完默认走到加载数据

        // Runs alongside the banner request; it does not wait for the user list.
        uploadLocation();
    }

    private void setNoMore(Boolean bol) {
        if (footerView != null) {
            footerView.setNoMore(bol);
        }
    }

    private void refreshByHeader() {
        currentPage = 1;
        //下拉视频刷新
        closeVideo();
        if (nearAdapter != null) {
            nearAdapter.closeVideo();
        }
        updateByOnRefresh();//下拉刷新更新数据
        // Closes the header after 1000 ms whatever the request does, including when the 3-second
        // guard drops it.
        refreshLayout.finishRefresh(1000);
    }

    private void refreshByFooter() {
        // Closed first so the footer goes away after 500 ms even when no request is sent.
        refreshLayout.finishLoadMore(500);
        // Example: totalPage 5 and five pages applied leave currentPage at 6, so the footer
        // switches to no-more and nothing is requested.
        if (currentPage <= totalPage) {
            setNoMore(false);
            requestOnLineUser("onLoadMore");
        } else {
            setNoMore(true);
            setLoginLog("已经拉取到最后一页，currentPage:" + currentPage + " totalPage:" + totalPage);
        }
    }

    private void setLoginLog(String msg) {
        Log.e("ZyDomestic_", "附近：" + msg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /*下拉刷新更新*/
    private void updateByOnRefresh() {
        requestOnLineUser("onRefresh");
    }

    private void scrollToTop(String source) {
        // Only the "home" tag resets the page and scrolls; this runs before the throttle check, so
        // a dropped "home" request still resets currentPage.
        if ("home".equals(source)) {
            currentPage = 1;
            if (recyclerView != null && refreshLayout != null) {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }


    public void requestOnLineUser(String tag) {
        scrollToTop(tag);
        // Time-based guard: a request started 2.4 s ago gives timeDif 2 and the new call is
        // dropped, while one started 3.1 s ago gives 3 and the new call goes ahead even if the old
        // one has not answered.
        if (lastLoadTime > 0) {
            long timeDif = (System.currentTimeMillis() - lastLoadTime) / 1000;
            if (timeDif < 3) {
                setLoginLog("正在加载中");
                return;
            }
        }
        lastLoadTime = System.currentTimeMillis();
        setLoginLog("发起请求加载：" + tag + " currentPage:" + currentPage + " totalPage:" + totalPage + " tabId:" + tabId);
        // The page sent is currentPage as it stands now; it only advances once a success is
        // applied.
        RequestOnlineUserBean bean = new RequestOnlineUserBean(CacheData.INSTANCE.getMUserId(), tabId, currentPage);
        RequestManager.requestLineUser(getActivity(), bean, null, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int method) {
                super.onFail(msg, code, method);
                // Only the first page owns the overlay; later pages do not touch it.
                if (currentPage == 1) {
                    MyLoadViewManager.getInstance().close();
                }
                // Clearing the timestamp lets the next request go out at once instead of waiting
                // out the 3 seconds.
                lastLoadTime = 0;
                setLoginLog("加载失败：" + tag);
                // currentPage is not advanced on failure, so the next load-more asks for the same
                // page again.
                initUserInfo(tag);
            }

            @Override
            public void onSuccess(Object object, String msg, int code, int method) {
                super.onSuccess(object, msg, code, method);
                if (currentPage == 1) {
                    MyLoadViewManager.getInstance().close();
                }
                // Reset before the data is applied, so an auto-advance request fired from
                // initOnLineUserData is not blocked by the throttle.
                lastLoadTime = 0;
                setLoginLog("加载成功：" + tag);
                doSuccessLogin(object, tag);
            }
        });
    }

    private void doSuccessLogin(Object object, String tag) {
        // currentPage still names the page just received here, so Glide's cache is cleared for
        // page 1 and for pages 10, 20 and so on.
        if (currentPage == 1 || currentPage % 10 == 0) {
            GlideUtil.clear(getContext());
        }
        // The success object is cast without a check; any other type throws ClassCastException.
        RespondOnlineUserList dataBean = (RespondOnlineUserList) object;
        updateActivityData(dataBean);//更新活动数据
        initOnLineUserData(dataBean);//在线用户列表
        initUserInfo(tag);
    }

    /*更新活动数据*/
    private void updateActivityData(RespondOnlineUserList bean) {
        // When getMSex() is 0, the verification value is passed on for every page, but the
        // say-hello value only for the first page.
        if (CacheData.INSTANCE.getMSex() == 0) {
            LogUtil.d("认证--cityFragment-是否弹认证弹框-" + bean.getE());
            AppUtil.updateIsVerifyGirl(getActivity(), bean.getE());
        }
        if (currentPage == 1 && CacheData.INSTANCE.getMSex() == 0) {
            AppUtil.updateSayHello(getActivity(), bean.getF());
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    private void initUserInfo(String tag) {
        // Only the "home" and "init" tags request user info; "onRefresh", "onLoadMore" and
        // "AutoLoadNext" do not.
        if ("home".equals(tag) || "init".equals(tag)) {
            MenuManager.requestUserInfo(getActivity(), "--cityFragment--", null);
        }
    }


    private void requestBanner() {
        // Reset before the banner call so the data load that follows starts at page 1.
        currentPage = 1;
        BannerManager.getInstance().getBannerList(getActivity(), result -> {
            // A null or non-bannerList result keeps the previous banner list, and the user load
            // still continues.
            if (result != null && result instanceof bannerList) {
                mBannerList = ((bannerList) result).getA();
            }
            initOnLineUserData();
        });
    }

    private void initOnLineUserData() {
        // Data preloaded by RequestOnlineTwo is applied as page 1 without a network call, so the
        // overlay must be closed here since no request callback will close it.
        RespondOnlineUserList dataBean = RequestOnlineTwo.getInstance().getData();
        if (dataBean != null) {
            currentPage = 1;
            setLoginLog("加载预加载数据");
            MyLoadViewManager.getInstance().close();
            initOnLineUserData(dataBean);
        } else {
            setLoginLog("请求加载数据");
            requestOnLineUser("init");
        }
    }

    private void initOnLineUserData(RespondOnlineUserList bean) {
        // onlineUsers is null only after onDestroy, so late callbacks end here.
        if (onlineUsers == null) {
            return;
        }
        // totalPage is taken from every response before the empty check, so even an empty page
        // updates it.
        totalPage = bean.getB();
        List<OnlineUserInfo> list = bean.getA();
        // An empty page leaves onlineUsers unchanged but still advances currentPage through
        // updateOnlineUser(false) and refreshes the empty background.
        if (list.size() == 0) {
            setLoginLog("当前没有在线的用户");
            updateOnlineUser(false);
            return;
        }
        if (currentPage == 1) {
            // Page 1 replaces the list: DataUtil's user set is cleared first and then fed the new
            // users, and the return value is ignored here.
            onlineUsers.clear();
            DataUtil.clearUserSet2();
            onlineUsers.addAll(bean.getA());
            DataUtil.checkUserState2(bean.getA());
        }
        if (currentPage > 1) {
            // Pages after the first add only what checkUserState2 returns, not the raw response
            // list.
            List<OnlineUserInfo> tempList = DataUtil.checkUserState2(list);//标准化用户结构
            if (tempList == null || tempList.size() == 0) {
                // Example: page 3 filters down to nothing with totalPage 5, so
                // updateOnlineUser(false) moves currentPage to 4 and page 4 is requested at once.
                // Past totalPage the code falls through and shows the list it already has.
                if (currentPage <= totalPage) {
                    setLoginLog("无用户,自动加载下一页");
                    updateOnlineUser(false);
                    requestOnLineUser("AutoLoadNext");
                    return;
                }
            } else {
                onlineUsers.addAll(tempList);
            }
        }
        if (onlineUsers.size() == 0) {
            updateOnlineUser(false);
        } else {
            updateOnlineUser(true);
        }
    }

    /*更新用户列表*/
    private void updateOnlineUser(boolean bol) {
        // Advanced on every path, including empty pages, so the next request always asks for the
        // following page.
        currentPage++;
        dataSize = onlineUsers.size();
        updateEmptyBg();
        // false skips the adapter so an empty result does not rebuild or notify the list.
        if (!bol) return;
        if (CacheData.INSTANCE.getMSex() == 0) {
            doBoyAdapter();
        } else {
            doGirlAdapter();
        }
    }

    private void updateEmptyBg() {
        View view = getView();
        if (view == null) return;
        // The empty text is built from the title of the current tab and the title of tab 1, as
        // returned by RequestHomeIndexTab.
        if (dataSize == 0) {
            showBg = true;
            TextView bgMsg = view.findViewById(R.id.home_empty_bg_msg);
            String title = RequestHomeIndexTab.getInstance().getTitle(tabId);
            String firstTitle = RequestHomeIndexTab.getInstance().getTitle(1);
            if (CacheData.INSTANCE.getMSex() == 1 && TextUtils.isEmpty(msgBg)) {
                msgBg = "还没有找到" + title + "的女嘉宾哦，先看看" + firstTitle + "吧~";
            } else {
                msgBg = "还没有找到" + title + "的男嘉宾哦，先看看" + firstTitle + "吧~";
            }
            bgMsg.setText(msgBg);
            LinearLayout emptyBg = view.findViewById(R.id.empty_bg_parent);
            emptyBg.setVisibility(View.VISIBLE);
        } else if (showBg) {
            showBg = false;
            LinearLayout emptyBg = view.findViewById(R.id.empty_bg_parent);
            emptyBg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initUserInfo("init");
        // The cast requires the host activity to be a HomeActivity; any other host throws
        // ClassCastException.
        ZyBaseAgent.cacheActivity((HomeActivity) getActivity());
        TopTableManager.getInstance().updateTwo(2);
        int size = onlineUsers != null ? onlineUsers.size() : 0;
        // A list with 0 or 1 users counts as not loaded and triggers a reload through loadData.
        if (size <= 1) {//初次加载数据为0 则重新加载
            loadData();
        }
        LogUtil.d("tab2 onResume");
        if (nearAdapter != null) {
            nearAdapter.updateFollowView(Constants.personFollowState);
        }
    }

    public void loadData() {
        if (onlineUsers != null) {
            // The size is captured before the location request, so the callback acts on the size
            // at call time, not on arrival.
            int temp = onlineUsers.size();
            if (temp <= 1) {
                Application application = ZyBaseAgent.getApplication();
                if (application == null) return;
                RequestLocation.getInstance().request(application, CacheData.INSTANCE.getMUserId(), result -> {
                    // With 0 users the whole setup reruns; the init guards keep existing views and
                    // listeners. With 1 user only a "home" request is sent. The location result
                    // itself is not used.
                    if (temp == 0) {
                        initView();
                    } else {
                        requestOnLineUser("home");
                    }
                });
            }
        }
    }

    private void doBoyAdapter() {
        // Built once around the shared onlineUsers list; later calls only notify it. If the
        // recycler is missing, the adapter is created but not attached.
        if (boysAdapter == null) {
            boysAdapter = new FindBoyApter(onlineUsers, 2, mBannerList);
            if (recyclerView != null) {
                recyclerView.setAdapter(boysAdapter);
            }
        }
        boysAdapter.notifyDataSetChanged();
        // Only the first fill after doNetWork schedules the chat update, 2000 ms later on the
        // shared handler.
        if (init) {
            init = false;
            ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TaskManager.updateChat(getActivity());
                }
            }, 2000);
        }
    }

    private void doGirlAdapter() {
        // Built once around the shared list; it is also the adapter the scroll listener uses to
        // play videos, since both exist only when getMSex() is not 0.
        if (nearAdapter == null) {
            nearAdapter = new NearAdapter2(onlineUsers, mBannerList);
            LogUtil.d("首页数据 tab2 new NearAdapter");
            if (recyclerView != null) {
                LogUtil.d("首页数据 tab2 setAdapter");
                recyclerView.setAdapter(nearAdapter);
            } else {
                LogUtil.d("首页数据 recyclerView==null");
            }
        }
        LogUtil.d("首页数据 tab2 notifyDataSetChanged");
        nearAdapter.notifyDataSetChanged();
        // Same one-time delayed chat update as the other adapter, tied to the init flag.
        if (init) {
            init = false;
            ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TaskManager.updateChat(getActivity());
                }
            }, 2000);
        }
    }

    /*上传地址*/
    private void uploadLocation() {
        Application application = ZyBaseAgent.getApplication();
        if (application == null) return;
        // showLocation may return null, for example without a fix, and then nothing is uploaded.
        LocationUtils la = new LocationUtils(application);
        Location lo = la.showLocation();
        if (lo != null) {
            double lon = lo.getLongitude();
            double lat = lo.getLatitude();
            // Longitude goes before latitude, both as decimal strings built by String.valueOf.
            com.callenia.baselibrary.bean.Location location = new com.callenia.baselibrary.bean.Location(CacheData.INSTANCE.getMUserId(), String.valueOf(lon), String.valueOf(lat));
            LogUtil.d("地址，经度：" + lon + " 纬度:" + lat);
            FindPresenter presenter = new FindPresenter();
            FragmentActivity activity = getActivity();
            // The upload is skipped when the activity is not running, so the presenter never gets
            // a dead activity.
            if (AppUtil.isActivityRunning(activity)) {
                presenter.uploadLocation(activity, location);
            }
        }
    }


    /*记录播放视频的界面*/
    private void cacheVideo(FixedTextureVideoView fv, MyRoundImageView iv) {
        // Old references are cleared before new ones are stored, so only one video and cover pair
        // is tracked at a time.
        LogUtil.d("视频状态：缓存标记视频");
        if (videoRef != null) {
            videoRef.clear();
            videoRef = null;
        }
        videoRef = new WeakReference<>(fv);
        if (ivRef != null) {
            ivRef.clear();
            ivRef = null;
        }
        ivRef = new WeakReference<>(iv);
    }

    private MyRoundImageView getIvPage() {
        // Returns null when nothing is cached or the image view has already been collected.
        MyRoundImageView iv = null;
        if (ivRef != null) {
            iv = ivRef.get();
        }
        return iv;
    }

    private FixedTextureVideoView getVideo() {
        // Returns null when nothing is cached or the video view has already been collected.
        FixedTextureVideoView fv = null;
        if (videoRef != null) {
            fv = videoRef.get();
        }
        return fv;
    }

    private void closeVideo() {
        LogUtil.d("视频状态：清理缓存的视频");
        FixedTextureVideoView fv = getVideo();
        // The cached video is paused, hidden and stopped, and its reference is dropped; the cover
        // reference is kept, so the cover is made visible again below.
        if (fv != null) {
            if (fv.isPlaying()) {
                fv.pause();
            }
            fv.setVisibility(View.GONE);
            fv.stopPlayback();
            if (videoRef != null) {
                videoRef.clear();
                videoRef = null;
            }
        }
        MyRoundImageView iv = getIvPage();
        if (iv != null) {
            iv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 女性用户-监听滑动停止
     */
    private void scrollListener() {
        // The listener is only registered when getMSex() is not 0, which is also the only case in
        // which nearAdapter is built for playVideo2.
        if (CacheData.INSTANCE.getMSex() == 0) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView mRecyclerView, int newState) {
                super.onScrollStateChanged(mRecyclerView, newState);
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                // Works only when scrolling settles and the layout manager is linear; flings in
                // progress are ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    //获取第一个可见view的位置
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    //获取最后一个可见view的位置
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    LogUtil.d("当前可见项目:" + firstItemPosition + " " + lastItemPosition);
                    // Example: first 3 and last 5 give visibleCount 2, so children 0 to 2 of the
                    // layout manager are checked. getChildAt takes an index among attached
                    // children, not an adapter position.
                    int visibleCount = lastItemPosition - firstItemPosition;
                    boolean findVideo = false;
                    boolean haveBanner = mBannerList != null && mBannerList.size() > 0;
                    for (int position = 0; position <= visibleCount; position++) {
                        // currentPosition is the 1-based adapter position of the row being
                        // checked.
                        int currentPosition = firstItemPosition + position + 1;
                        ViewGroup itemLayout = (ViewGroup) linearLayoutManager.getChildAt(position);
                        // Rows without the first image view, such as other row types, are skipped.
                        if (itemLayout == null) continue;
                        MyRoundImageView currIvOne = itemLayout.findViewById(R.id.home_girls_iv_one);
                        if (currIvOne == null) continue;
                        // 54 dp plus the status bar height is taken off the screen Y, so locationY
                        // is measured from below that top area.
                        int outTop = ScreenUtil.getPxByDp(54) + AppUtil.getStatusBarHeight(ZyBaseAgent.getActivity());
                        int[] arr = new int[2];
                        currIvOne.getLocationOnScreen(arr);
                        int locationY = arr[1];//获取当前View在Y轴的位置
                        locationY = locationY - outTop;//视频的位置，抹去状态栏的高度
                        // outY and outY1 are the top and bottom limits from AppUtil; an image
                        // above the first or below the second counts as off screen.
                        int outY = AppUtil.getHomeTopOutY(currIvOne);
                        //判断当前位置，获取到当前要播放的idx是否需要播放
                        int needPosition = (currentPosition - 1) * 2;//需要播放的位置
                        int secondPosition = needPosition + 1;//取出第二个视频位置
                        //有banner 需要减2 取消banner占的位置
                        if (haveBanner) {
                            needPosition = needPosition - 2;
                            secondPosition = secondPosition - 2;
                        }
                        boolean isSecond = false;
                        String videoUrl = null;//得到需要播放视频的地址
                        long userId = 0;
                        // If the first user has no cover URL, the second user of the row is tried;
                        // if both are empty, the row is skipped. A missing second user leaves the
                        // URL empty, and the check below drops the row.
                        if (needPosition < dataSize && onlineUsers != null) {
                            OnlineUserInfo mOnlineUserBean = onlineUsers.get(needPosition);
                            userId = mOnlineUserBean.getUserId();
                            videoUrl = mOnlineUserBean.getCover();
                            if (TextUtils.isEmpty(videoUrl)) {
                                //如果第一个不能播放 则播放第二播放
                                if (secondPosition < dataSize) {
                                    isSecond = true;//播放第二个
                                    mOnlineUserBean = onlineUsers.get(secondPosition);
                                    userId = mOnlineUserBean.getUserId();
                                    videoUrl = mOnlineUserBean.getCover();
                                    if (TextUtils.isEmpty(videoUrl))
                                        continue;//第二个也没有 则检查下一个
                                }
                            }
                        }
                        // The cover string is used as the video URL; a literal "null" string is
                        // treated as having none.
                        if (!TextUtils.isEmpty(videoUrl) && !"null".equals(videoUrl)) {
                            FixedTextureVideoView video = itemLayout.findViewById(R.id.home_girls_video_one);
                            // Playing the second user switches to the row's second video and cover
                            // views, and playPosition records that user's index.
                            if (isSecond) {
                                video = itemLayout.findViewById(R.id.home_girls_video_two);//视频
                                currIvOne = itemLayout.findViewById(R.id.home_girls_iv_two);//背景
                                needPosition = secondPosition;
                            }
                            LogUtil.d("视频状态:" + "正在校验第" + needPosition + "项，正在播放第：" + playPosition + "项");
                            int outY1 = AppUtil.getHomeBottomOutY(currIvOne);
                            if (video != null) {
                                LogUtil.d("视频状态：" + "currentPosition:" + currentPosition + " locationY:" + locationY + " outTop:" + outY + " outY:" + outY1);
                                //播放
                                if (locationY < outY) {
                                    LogUtil.d("视频状态:" + "视频" + "1/2" + "滑出顶部");
                                    //如果在屏幕之上
                                    if (video.isPlaying()) {
                                        video.pause();
                                        video.stopPlayback();
                                    }
                                    video.setVisibility(View.GONE);
                                    currIvOne.setVisibility(View.VISIBLE);
                                } else if (locationY > outY1) {
                                    LogUtil.d("视频状态:" + "视频" + "1/2" + "滑出底部");
                                    //如果在屏幕之下
                                    if (video.isPlaying()) {
                                        video.pause();
                                        video.stopPlayback();
                                    }
                                    video.setVisibility(View.GONE);
                                    currIvOne.setVisibility(View.VISIBLE);
                                } else {
                                    //如果在屏幕中
                                    if (findVideo) {
                                        //如果找到过视频了
                                        if (video.isPlaying()) {
                                            video.pause();
                                        }
                                        video.stopPlayback();
                                        video.setVisibility(View.GONE);
                                        currIvOne.setVisibility(View.VISIBLE);
                                    } else {
                                        //没有找到过视频
                                        if (video.isPlaying()) {
                                            LogUtil.d("视频状态:" + "正在播放视频:" + playPosition);
                                        } else {
                                            LogUtil.d("视频状态:开始加载播放视频");
                                            //录播放，暂停其他视频
                                            closeVideo();
                                            //标记这个视频
                                            cacheVideo(video, currIvOne);
                                            playPosition = needPosition;
                                            //显示这个视频
                                            video.setVisibility(View.VISIBLE);
                                            //播放这个视频
                                            MyRoundImageView mCurrIvOne = currIvOne;
                                            nearAdapter.playVideo2(video, videoUrl, new MsgCallback() {
                                                @Override
                                                public void onUpdate(int progress) {
                                                    // The cover stays visible until the adapter's
                                                    // callback reports progress, so no blank frame shows
                                                    // before playback starts.
                                                    mCurrIvOne.setVisibility(View.GONE);
                                                }
                                            }, userId);
                                        }
                                        findVideo = true;
                                    }
                                }
                            }
                        }
                    }
                    // No playable on-screen video: the cached one is stopped and playPosition is
                    // set to -1.
                    if (!findVideo) {
                        LogUtil.d("视频状态：当前可见页面没有视频");
                        playPosition = -1;
                        closeVideo();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView mRecyclerView, int dx, int dy) {
                super.onScrolled(mRecyclerView, dx, dy);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("销毁homeActivity cityFra");
        // totalPage 0 together with currentPage 1 makes a stray load-more end as no-more.
        totalPage = 0;
        currentPage = 1;
        refreshShow = false;
        if (recyclerView != null) {
            recyclerView = null;
        }
        if (nearAdapter != null) {
            nearAdapter = null;
        }
        showBg = false;
        init = false;
        if (boysAdapter != null) {
            boysAdapter = null;
        }
        if (clickRefreshIcon != null) {
            clickRefreshIcon = null;
        }
        playPosition = 0;
        if (ivRef != null) {
            ivRef.clear();
            ivRef = null;
        }
        if (videoRef != null) {
            videoRef.clear();
            videoRef = null;
        }
        if (refreshLayout != null) {
            refreshLayout = null;
        }
        // Setting the list to null makes loadData do nothing and initOnLineUserData return early
        // for any callback that arrives after destruction.
        if (onlineUsers != null) {
            onlineUsers.clear();
            onlineUsers = null;
        }
        // The banner list is emptied and dropped; a later banner callback would replace it, but
        // user data would then stop at the null onlineUsers check.
        if (mBannerList != null) {
            mBannerList.clear();
            mBannerList = null;
        }
    }
}
