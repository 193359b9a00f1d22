/*
 * Shows a paged feed of online users in a vertical RecyclerView with pull-to-refresh and
 * load-more, and picks a male or female list adapter from the cached sex value. When the view is
 * created it shows a loading view and wires the refresh layout and list. It then fetches banners
 * and, in the banner callback, either uses preloaded data from RequestOnlineTwo or requests page
 * one; it also uploads the device location. Each successful page passes through doSuccessLogin
 * into initOnLineUserData, which merges users into the shared onlineUsers list, advances
 * currentPage in updateOnlineUser, and refreshes the empty panel and adapter. When the sex value
 * is not 0, a scroll listener plays at most one visible cover video each time scrolling stops, and
 * tracks it through weak references so closeVideo can stop it.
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
import zyxd.fish.live.adapter.FindGirlAdapter2;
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
import zyxd.fish.live.ui.view.MyImageView;
import zyxd.fish.live.ui.view.MyRoundImageView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.LocationUtils;

/**
 * A Fragment whose paging state, shared user list and video references live in fields, so
 * requests, callbacks and lifecycle methods must keep them consistent.
 */
public class FindFragment extends Fragment {

    /**
     * Looked up once per view in initRecyclerView and nulled in onDestroyView, so a recreated view
     * gets a fresh lookup and listeners.
     */
    private RecyclerView recyclerView;
    /**
     * Created lazily by doGirlAdapter when the sex value is not 0; the autoplay listener also
     * plays videos through it.
     */
    private FindGirlAdapter2 girlAdapter;

    /**
     * Created lazily by doBoyAdapter when the sex value is 0.
     */
    private FindBoyApter boysAdapter;        //发现---男生

    private SmartRefreshLayout refreshLayout;
    private ScrollHeaderView headerView;
    private ScrollFooterView footerView;

    /**
     * Overwritten by each response's getB(); until then it is 20. refreshByFooter stops loading
     * once currentPage exceeds it.
     */
    private int totalPage = 20;
    /**
     * The next page to request, starting at 1. Refreshes, banner loads and "home" requests reset
     * it to 1, and only updateOnlineUser increments it. After page 1 has been handled it is 2, so
     * load-more asks for page 2.
     */
    private int currentPage = 1;

    private boolean isNoMore1 = false;
    /**
     * Backing list handed to whichever adapter is created, so it is changed in place and not
     * replaced. onDestroy sets it to null, and late callbacks test for that null.
     */
    private List<OnlineUserInfo> onlineUsers = new ArrayList<>();
    /**
     * Replaced by the banner response; a non-empty list shifts the user indices used by autoplay
     * by two.
     */
    private List<banner> mBannerList = new ArrayList<>();
    private TextView clickRefreshIcon;

    /**
     * Index into onlineUsers of the video started last, or -1 after a pass that found nothing to
     * play.
     */
    private int playPosition = 0;

    /**
     * Snapshot of onlineUsers.size() taken in updateOnlineUser; it drives the empty panel and
     * bounds the indices autoplay reads.
     */
    private int dataSize = 0;
    private boolean playingVideo = false;
    /**
     * Set by doNetWork and consumed by the first adapter update after it, which schedules
     * TaskManager.updateChat once.
     */
    private boolean init = false;

    /**
     * Records whether the empty panel is showing, so the panel is hidden only after it was shown.
     */
    private boolean showBg = false;
    private String msgBg;
    private boolean requestIng = false;
    private boolean isInit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_* attributes are not applied against a container;
        // the fragment system attaches the returned view itself.
        View view = inflater.inflate(R.layout.home_fragment_cotainer_layout, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.logLogic("findFragment onCreate");
        // This loading view is closed when a page-1 request finishes, on success or failure, or
        // when preloaded data is consumed.
        MyLoadViewManager.getInstance().show(getActivity());

        initView();
    }

    /**
     * Builds a separate new instance with the tab under "cid"; it is an instance method, so the
     * caller needs an existing fragment, and this fragment's own state is untouched.
     */
    public FindFragment getFragment(int tab) {
        FindFragment fragment = new FindFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cid", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @describe:初始化
     */
    private void initView() {
        AppUtil.showRewardTaskTip(getActivity());
        // The "init" source makes initUserInfo request user info.
        initUserInfo("init");
        // Refresh and list setup must run before doNetWork, because the data callbacks put
        // adapters on recyclerView and the footer. loadData may call initView again, and each
        // setup step is null-guarded, so listeners are not added twice.
        initRefresh();         //刷新
        initRecycler();         //列表
        doNetWork();        //轮播和定位
    }

    /**
     * describe:初始化列表
     */
    private void initRecycler() {
        View view = getView();
        // getView() is null before onCreateView returns or after the view is destroyed, so setup
        // is skipped then.
        if (view == null) return;
        initRefreshIcon(view);  //刷新按钮
        initRecyclerView(view); //列表
    }

    private void initRefreshIcon(View view) {
        if (clickRefreshIcon == null) {
            clickRefreshIcon = view.findViewById(zyxd.fish.yidui.R.id.homeClickRefresh);
            // The "home" source resets currentPage to 1, scrolls to the top and also refreshes
            // user info, so the button reloads the feed from page one.
            clickRefreshIcon.setOnClickListener(view1 -> {
                AppUtil.trackEvent(KBaseAgent.Companion.getContext(), "click_Refresh_InHomePage");
                setLoginLog("请求入口home:initRefreshIcon");
                requestOnLineUser("home");
            });
        }
    }

    /**
     * @describe:初始化列表
     */
    private void initRecyclerView(View view) {
        // The guard means the scroll listeners are attached once per view. After onDestroyView
        // nulls the field, a new view gets new listeners.
        if (recyclerView == null) {
            recyclerView = view.findViewById(R.id.homeFragmentRecycler);
            scrollListener();   //播放网路视频
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // View.setOnScrollChangeListener exists only from API 23, so on older devices
            // scrolling never shows or hides the refresh button.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setRecyclerViewOnScrollListener();
            }
            // When the view is recreated, an adapter that survived onDestroyView is attached
            // again; the girl adapter takes precedence if both exist.
            if (girlAdapter != null) {
                recyclerView.setAdapter(girlAdapter);
            } else if (boysAdapter != null) {
                recyclerView.setAdapter(boysAdapter);
            }
        }
    }

    /**
     * describe:设置列表监听
     */
    private boolean refreshShow;

    private void setRecyclerViewOnScrollListener() {
        // At the top the button is always hidden. Otherwise it is shown once when more than one
        // page has loaded and the previous offset is positive, and hidden once when the previous
        // offset is negative; refreshShow stops the same visibility being set again on every
        // event.
        recyclerView.setOnScrollChangeListener((View.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (!recyclerView.canScrollVertically(-1)) {
                //此时已是顶部
                clickRefreshIcon.setVisibility(View.GONE);
            } else {
                //可以继续向上滑动
                if (currentPage > 2) {
                    // currentPage > 2 means at least two pages were handled, for example page 1
                    // and page 2 leave currentPage at 3.
                    if (oldScrollY > 0) {
                        if (!refreshShow) {
                            refreshShow = true;
                            clickRefreshIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (oldScrollY < 0) {
                    if (refreshShow) {
                        refreshShow = false;
                        clickRefreshIcon.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * describe:下拉刷新控件
     */
    private void initRefresh() {
        View view = getView();
        if (view == null) return;
        if (refreshLayout == null) {
            refreshLayout = view.findViewById(R.id.homeFragmentRefresh);
            // Pulling down restarts from page 1; pulling up requests the next page.
            refreshLayout.setOnRefreshListener(refreshLayout -> refreshByHeader());
            refreshLayout.setOnLoadMoreListener(refreshLayout -> refreshByFooter());
        }
        if (footerView == null) {
            footerView = new ScrollFooterView(getContext());
            refreshLayout.setRefreshFooter(footerView);
        }
        if (headerView == null) {
            headerView = new ScrollHeaderView(getContext());
            refreshLayout.setRefreshHeader(headerView, -1, 150);
        }
    }

    /**
     * describe：请求网路
     */
    private void doNetWork() {
        // Set before any request, so the first adapter update that follows schedules the chat
        // task.
        init = true;
        // requestBanner resets the page and loads the list from its callback; the location upload
        // runs independently of it.
        requestBanner();        //banner
        uploadLocation(); //定位
    }

    /**
     * 设置无更多
     */
    private void setNoMore(Boolean noMore) {
        if (footerView != null) {
            footerView.setNoMore(noMore);
        }
    }

    /**
     * describe:页面刷新
     */
    private void refreshByHeader() {
        // Page 1 makes the response replace the list. Videos are stopped first because the rows
        // will rebind. finishRefresh(1000) ends the header animation after a delay, whatever the
        // request does.
        currentPage = 1;
        closeVideo();
        if (girlAdapter != null) {
            girlAdapter.closeVideo();
        }
        updateByOnRefresh();
        refreshLayout.finishRefresh(1000);
    }

    /**
     * describe:加载更多
     */
    private void refreshByFooter() {
        // The footer animation is ended first. currentPage > totalPage means the last page was
        // handled: with totalPage 5, handling page 5 leaves currentPage at 6, so no request is
        // made.
        refreshLayout.finishLoadMore(500);
        if (currentPage > totalPage) {
            setNoMore(true);
            setLoginLog("已经拉取到最后一页，currentPage:" + currentPage + " totalPage:" + totalPage);
        } else {
            setNoMore(false);
            requestOnLineUser("onLoadMore");
        }
    }

    /**
     * @describe:打印日志
     */
    private void setLoginLog(String log) {
        // Logs at error level under a fixed tag with a fixed prefix.
        Log.e("ZyDomestic_", "热门：" + log);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * @describe:刷新
     */
    private void updateByOnRefresh() {
        requestOnLineUser("onRefresh");
    }

    /**
     * @describe:滚动到顶
     */
    private void scrollToTop(String object) {
        // Only the "home" source resets paging and scrolls; the refresh header sets currentPage
        // itself.
        if ("home".equals(object)) {
            currentPage = 1;
            if (recyclerView != null && refreshLayout != null) {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Start time of the request in flight, or 0 when none is pending; both callbacks reset it.
     */
    private long lastLoadTime;

    /**
     * @describe:精选
     */
    public void requestOnLineUser(String object) {
        scrollToTop(object);
        // Integer seconds are compared: a second call 2,999 ms after the first gives timeGap 2 and
        // is dropped. After 3 s a new request goes out even if the first has not answered.
        if (lastLoadTime > 0) {
            long currentTime = System.currentTimeMillis();
            long timeGap = (currentTime - lastLoadTime) / 1000;
            if (timeGap < 3) {
                setLoginLog("正在加载中");
                return;
            }
        }
        lastLoadTime = System.currentTimeMillis();
        setLoginLog("发起请求加载：" + object + " currentPage:" + currentPage + " totalPage:" + totalPage + " tabId: " + 1);
        // The tab id is fixed at 1, and the page sent is currentPage at the time of the call.
        RequestOnlineUserBean onlineUserBean = new RequestOnlineUserBean(CacheData.INSTANCE.getMUserId(), 1, currentPage);
        RequestManager.requestLineUser(getActivity(), onlineUserBean, null, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int errorCode) {
                super.onFail(msg, code, errorCode);
                // The page check runs before processing advances currentPage, so it matches the
                // request that was sent.
                if (currentPage == 1) {
                    MyLoadViewManager.getInstance().close();
                }
                lastLoadTime = 0;
                setLoginLog("加载失败：" + object);
                // A failed "home" or "init" request still refreshes user info.
                initUserInfo(object);
            }

            @Override
            public void onSuccess(Object object1, String msg, int code, int errorCode) {
                super.onSuccess(object1, msg, code, errorCode);
                if (currentPage == 1) {
                    MyLoadViewManager.getInstance().close();
                }
                // Cleared before processing, so an automatic next-page request made inside
                // doSuccessLogin passes the throttle.
                lastLoadTime = 0;
                setLoginLog("加载成功：" + object + " currentPage:" + currentPage + " totalPage:" + totalPage);
                doSuccessLogin(object1, object);
            }
        });
    }

    /**
     * @describe:请求成功。处理信息
     */
    private void doSuccessLogin(Object object1, String object) {
        // GlideUtil.clear runs on the first page and on every tenth page, for example pages 10 and
        // 20.
        if (currentPage == 1 || (currentPage % 10 == 0)) {
            GlideUtil.clear(getContext());
        }
        // The cast assumes the success payload is a RespondOnlineUserList; any other type throws
        // ClassCastException.
        RespondOnlineUserList respondOnlineUserList = (RespondOnlineUserList) object1;
        //更新活动数据
        updateActivityData(respondOnlineUserList);
        //初始化数据
        initOnLineUserData(respondOnlineUserList);
        //更新用户信息
        initUserInfo(object);
    }

    /**
     * @describe：更新活动数据
     */
    private void updateActivityData(RespondOnlineUserList respondOnlineUserList) {
        //控制是否显示 女嘉宾认证 弹窗
        if (CacheData.INSTANCE.getMSex() == 0) {
            // Only for the sex value 0, the response's getE() value is passed to
            // AppUtil.updateIsVerifyGirl.
            LogUtil.d("认证--cityFragment-是否弹认证弹框-" + respondOnlineUserList.getE());
            AppUtil.updateIsVerifyGirl(getActivity(), respondOnlineUserList.getE());
        }
        // Runs before initOnLineUserData increments currentPage, so this test sees the page that
        // was requested.
        if (currentPage == 1) {
            if (CacheData.INSTANCE.getMSex() == 0) {
                //控制 打招呼
                AppUtil.updateSayHello(getActivity(), respondOnlineUserList.getF());
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * describe:更新用户信息
     */
    private void initUserInfo(String object) {
        // Only the "home" and "init" sources trigger a user-info request; load-more and refresh
        // sources do not.
        if ("home".equals(object) || "init".equals(object)) {
            MenuManager.requestUserInfo(getActivity(), "--findFragment--", null);
        }
    }

    /**
     * @describe:请求banner，热门
     */
    private void requestBanner() {
        // Reset before the banner call, so the list data taken in the callback is treated as page
        // 1.
        currentPage = 1;
        BannerManager.getInstance().getBannerList(getActivity(), object -> {
            // The list is loaded even when the banner result is null or of another type;
            // mBannerList then keeps its previous value.
            if (object != null) {
                if (object instanceof bannerList) {
                    bannerList data = (bannerList) object;
                    mBannerList = data.getA();
                }
            }
            initOnLineUserData();
        });
    }

    /**
     * @describe:初始化数据---热门
     * src:1.预加载，2，请求
     */
    private void initOnLineUserData() {
        //判断精选是否预加载，
        RespondOnlineUserList respondOnlineUserList = RequestOnlineTwo.getInstance().getData();
        // Preloaded data is handled as page 1 without a network call, and the loading view is
        // closed directly because no request callback will close it.
        if (respondOnlineUserList != null) {
            currentPage = 1;
            setLoginLog("加载预加载数据");
            MyLoadViewManager.getInstance().close();
            initOnLineUserData(respondOnlineUserList);
        } else {
            setLoginLog("请求加载数据");
            requestOnLineUser("init");    //精选
        }
    }


    /**
     * @describe:初始化在线数据
     */
    private void initOnLineUserData(RespondOnlineUserList respondOnlineUserList) {
        // onlineUsers is null only after onDestroy, so responses arriving later are ignored.
        if (onlineUsers == null) return;    //页面已销毁
        List<OnlineUserInfo> onLineBeanList;
        totalPage = respondOnlineUserList.getB();
        onLineBeanList = respondOnlineUserList.getA();
        // An empty page still advances currentPage through updateOnlineUser(false), but the list
        // and adapter are left unchanged.
        if (onLineBeanList.size() == 0) {
            setLoginLog("当前没有在线的用户");
            updateOnlineUser(false);
            return;
        }
        //获取数据，
        if (currentPage == 1) {
            // Page 1 replaces the list and resets DataUtil's record of seen users, then seeds that
            // record with the same users; the return value is not used here.
            onlineUsers.clear();    //清除列表
            DataUtil.clearUserSet1();     //清除缓存记录
            onlineUsers.addAll(respondOnlineUserList.getA());    //添加
            DataUtil.checkUserState1(respondOnlineUserList.getA());       //添加去重
        }
        if (currentPage > 1) {
            // On later pages only the users checkUserState1 returns are appended.
            List<OnlineUserInfo> onlineUsers1 = DataUtil.checkUserState1(onLineBeanList);
            if (onlineUsers1 == null || onlineUsers1.size() == 0) {
                // If nothing new came back and pages remain, the next page is requested at once.
                // For example, page 4 of 10 yields nothing, currentPage becomes 5 and
                // "AutoLoadNext" asks for page 5.
                if (currentPage <= totalPage) {     //判断是否是最后一页
                    setLoginLog("无用户,自动加载下一页");
                    updateOnlineUser(false);
                    requestOnLineUser("AutoLoadNext");     //自动请求下一页
                    return;
                }
            } else {
                onlineUsers.addAll(onlineUsers1);         //当前的
            }
        }
        // The flag decides whether the adapter is refreshed; updateOnlineUser advances the page
        // either way.
        if (onlineUsers.size() == 0) {
            updateOnlineUser(false);
        } else {
            updateOnlineUser(true);
        }
    }

    /**
     * @descroption，更新精选列表
     */
    private void updateOnlineUser(boolean b) {
        // The only place currentPage advances, and it does so for every handled response,
        // including empty ones.
        currentPage = currentPage + 1;
        dataSize = onlineUsers.size();
        updateEmptyBg();        //空白数据
        if (!b) return;
        // The sex value 0 uses the boy adapter; any other value uses the girl adapter, which the
        // autoplay listener relies on.
        if (CacheData.INSTANCE.getMSex() == 0) {
            doBoyAdapter();
        } else {
            doGirlAdapter();
        }
    }

    /**
     * describe:更新空白数据
     */
    private void updateEmptyBg() {
        View view = getView();
        if (view == null) return;
        // The message is built from tab titles 1 and 2, with title 4 used when title 2 is empty.
        // The sex value 1 gets the female-guest wording; any other value gets the male-guest
        // wording.
        if (dataSize == 0) {
            //设置bg
            showBg = true;
            TextView emptyMsg = view.findViewById(R.id.homeEmptyBgMsg);
            String title = RequestHomeIndexTab.getInstance().getTitle(1);
            String title1 = RequestHomeIndexTab.getInstance().getTitle(2);
            if (TextUtils.isEmpty(title1)) {
                title1 = RequestHomeIndexTab.getInstance().getTitle(4);
            }
            if (CacheData.INSTANCE.getMSex() == 1) {
                msgBg = "还没有找到" + title + "的女嘉宾哦，先看看" + title1 + "吧~";
            } else {
                msgBg = "还没有找到" + title + "的男嘉宾哦，先看看" + title1 + "吧~";
            }
            emptyMsg.setText(msgBg);
            LinearLayout emptyBgParent = view.findViewById(R.id.emptyBgParent);
            emptyBgParent.setVisibility(View.VISIBLE);
        } else {
            // Hidden only if it was shown, so a non-empty update does not touch the view again.
            if (showBg) {
                showBg = false;
                LinearLayout emptyBgParent = view.findViewById(R.id.emptyBgParent);
                emptyBgParent.setVisibility(View.GONE);
            }

        }
    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        initUserInfo("init");
        // The cast throws ClassCastException if the host activity is not a HomeActivity.
        ZyBaseAgent.cacheActivity(((HomeActivity) getActivity()));
        TopTableManager.getInstance().updateTwo(2);
        int size = onlineUsers != null ? onlineUsers.size() : 0;
        // With one user or none, loadData reloads; after onDestroy the list is null, so the size
        // is 0.
        if (size <= 1) {
            loadData();
        }
        LogUtil.d("tab2 onResume");
        if (girlAdapter != null) {
            //更新关注状态
            girlAdapter.updateFollowView(Constants.personFollowState);
        }
    }

    /**
     * @describe：加载数据
     */
    public void loadData() {
        // The size is captured before the location request, so its callback decides based on the
        // count at call time.
        if (onlineUsers != null) {
            int size = onlineUsers.size();
            if (size <= 1) {
                Application application = ZyBaseAgent.getApplication();
                // Without an Application nothing is requested.
                if (application == null) {
                    return;
                }
                RequestLocation.getInstance().request(application, CacheData.INSTANCE.getMUserId(), result -> {
                    // An empty list reruns the whole initView setup; a single user triggers a
                    // "home" request, which restarts from page 1.
                    if (size == 0) {//没数据的加载
                        initView();
                    } else {//有数据
                        setLoginLog("请求入口home:loadData");
                        requestOnLineUser("home");
                    }
                });
            }
        }
    }

    //男生adapter
    private void doBoyAdapter() {
        // Created once over the shared onlineUsers and mBannerList and afterwards only notified.
        // If the list view is not ready yet, initRecyclerView attaches the adapter later.
        if (boysAdapter == null) {
            boysAdapter = new FindBoyApter(onlineUsers, 2, mBannerList);
            if (recyclerView != null) {
                recyclerView.setAdapter(boysAdapter);
            }
        }
        boysAdapter.notifyDataSetChanged();
        // Consumes init so the chat task is scheduled once per doNetWork, two seconds later.
        if (init) {
            init = false;
            ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TaskManager.updateChat(getActivity());
                }
            }, 2000L);
        }
    }

    //女生adapter
    private void doGirlAdapter() {
        // Same lifecycle as the boy adapter: created once, attached if the list exists, then
        // notified on each update.
        if (girlAdapter == null) {
            girlAdapter = new FindGirlAdapter2(onlineUsers, mBannerList);
            if (recyclerView != null) {
                recyclerView.setAdapter(girlAdapter);
            }
        }
        girlAdapter.notifyDataSetChanged();
        // Same one-time, two-second chat task scheduling as in doBoyAdapter.
        if (init) {
            init = false;
            ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TaskManager.updateChat(getActivity());
                }
            }, 2000L);
        }
    }

    /**
     * @describe:更新经纬度
     */
    private void uploadLocation() {//上传经纬度信息
        LocationUtils locationUtils = new LocationUtils(getContext());
        // A null location means nothing is uploaded. Longitude and latitude are sent as decimal
        // strings together with the user id.
        Location location = locationUtils.showLocation();
        if (location != null) {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            com.callenia.baselibrary.bean.Location newLocation = new com.callenia.baselibrary.bean.Location(
                    CacheData.INSTANCE.getMUserId(), String.valueOf(longitude), String.valueOf(latitude));
            LogUtil.d("地址，经度：" + longitude + " 维度:" + latitude);
            new FindPresenter().uploadLocation(getActivity(), newLocation);
        }
    }

    /**
     * @desc:缓存视频
     */
    private WeakReference<MyRoundImageView> ivRef;
    private WeakReference<FixedTextureVideoView> videoRef;

    /**
     * Existing references are cleared before new ones replace them. Weak references let recycled
     * row views be collected while they are still tracked here.
     */
    private void cacheVideo(FixedTextureVideoView video, MyRoundImageView imageView) {
        LogUtil.d("视频状态：缓存标记视频");
        if (videoRef != null) {
            videoRef.clear();
            videoRef = null;
        }
        videoRef = new WeakReference<>(video);
        if (ivRef != null) {
            ivRef.clear();
            ivRef = null;
        }
        ivRef = new WeakReference<>(imageView);
    }

    /**
     * Returns null when no cover is cached or it was already collected.
     */
    private MyRoundImageView getIvPage() {
        MyRoundImageView myImageView = null;
        if (ivRef != null) {
            myImageView = ivRef.get();
        }
        return myImageView;
    }

    /**
     * Returns null when no video is cached or it was already collected.
     */
    private FixedTextureVideoView getVideo() {
        FixedTextureVideoView video = null;
        if (videoRef != null) {
            video = videoRef.get();
        }
        return video;
    }

    /**
     * Stops and hides the tracked video and drops its reference. The cover reference is kept, so
     * the last cover is made visible again even when no video remains.
     */
    private void closeVideo() {
        LogUtil.d("视频状态：清理缓存的视频");
        FixedTextureVideoView video = getVideo();
        if (video != null) {
            if (video.isPlaying()) video.pause();
            video.setVisibility(View.GONE);
            video.stopPlayback();
            if (videoRef != null) {
                videoRef.clear();
                videoRef = null;
            }
        }
        //close iv
        MyRoundImageView ivPage = getIvPage();
        if (ivPage != null) {
            ivPage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 滑动停止时，自动播放可见项中的视频
     */
    private void scrollListener() {
        // Installed only when the sex value is not 0, because playback goes through girlAdapter.
        if (CacheData.INSTANCE.getMSex() == 0) return;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView1, int newState) {
                super.onScrollStateChanged(recyclerView1, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView1.getLayoutManager();
                // Work is done only once scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                    LogUtil.d("当前可见项目:" + firstVisibleItemPosition + " " + lastVisibleItemPosition);
                    // i is the number of visible children minus one; child j is taken to be
                    // adapter position first + j.
                    int i = lastVisibleItemPosition - firstVisibleItemPosition;
                    boolean hasBanner = false;
                    if (mBannerList != null && mBannerList.size() > 0) {
                        hasBanner = true;
                    }
                    boolean isPlaying = false;  //正在播放
                    for (int j = 0; j <= i; j++) {
                        // videoPosition is the 1-based adapter position of the visible row.
                        int videoPosition = firstVisibleItemPosition + j + 1;
                        ViewGroup viewGroup = (ViewGroup) manager.getChildAt(j);
                        if (viewGroup != null) {
                            MyRoundImageView ivCoverOne = viewGroup.findViewById(R.id.homeGirlsIvOne);
                            // Rows without the first cover view are skipped.
                            if (ivCoverOne != null) {
                                //状态栏高度
                                int statusBarHeight = AppUtil.getStatusBarHeight(ZyBaseAgent.getActivity());
                                //顶部+空白
                                int adapterTop1 = ScreenUtil.getPxByDp(54) + statusBarHeight;
                                //当前距顶部距离
                                int[] location = new int[2];
                                ivCoverOne.getLocationOnScreen(location);
                                int locationY = location[1] - adapterTop1;   //当前项，顶部距离
                                int outTop = AppUtil.getHomeTopOutY(ivCoverOne);     //滑动出去的高度
                                // Each row holds two users. With no banner, videoPosition 4 gives
                                // indices 6 and 7; with a banner, the same row gives 4 and 5.
                                int videoIndexOne = (videoPosition - 1) * 2;
                                int videoIndexTwo = videoIndexOne + 1;
                                if (hasBanner) {
                                    videoIndexOne = videoIndexOne - 2; //轮播图占了0，1项目
                                    videoIndexTwo = videoIndexTwo - 2; //轮播图占了0，1项目
                                }
                                LogUtil.d("当前可见项目:" + dataSize + " indexOne:" + videoIndexOne + " indexTwo:" + videoIndexTwo);
                                OnlineUserInfo onlineUserInfoOne = null, onlineUserInfoTwo = null;
                                // pan marks which slot is used: 1 for the first user, 2 for the
                                // second.
                                int pan = 1;
                                long userId = 0;
                                String videoUrl = null;
                                // The first user's cover is tried first, then the second user's; a
                                // row where both covers are empty is skipped. If the second index
                                // is out of range, videoUrl stays empty and the row is not played.
                                if (videoIndexOne < dataSize && onlineUsers != null) {
                                    //查询第一个是否有数据
                                    onlineUserInfoOne = onlineUsers.get(videoIndexOne);
                                    userId = onlineUserInfoOne.getUserId();
                                    videoUrl = onlineUserInfoOne.getCover();
                                    if (TextUtils.isEmpty(videoUrl)) {
                                        if (videoIndexTwo < dataSize) {
                                            onlineUserInfoTwo = onlineUsers.get(videoIndexTwo);
                                            userId = onlineUserInfoTwo.getUserId();
                                            videoUrl = onlineUserInfoTwo.getCover();
                                            if (TextUtils.isEmpty(videoUrl)) {
                                                continue;   //进入下一次循环
                                            }
                                            pan = 2;
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(videoUrl)) {
                                    // The literal text "null" is treated as a missing URL.
                                    if (videoUrl.equals("null")) continue;   //跳过本次循环
                                    FixedTextureVideoView video = viewGroup.findViewById(R.id.homeGirlsVideoOne);
                                    // The second slot's video and cover are used, and
                                    // videoIndexOne now holds the chosen user's index for logging
                                    // and playPosition.
                                    if (pan == 2) {
                                        video = viewGroup.findViewById(R.id.homeGirlsVideoTwo);
                                        videoIndexOne = videoIndexTwo;
                                        ivCoverOne = viewGroup.findViewById(R.id.homeGirlsIvTwo);
                                    }
                                    LogUtil.d("视频状态:正在校验第" + videoIndexOne + "项，正在播放第：" + playPosition + "项");
                                    //处理自动播放视频
                                    int outBottom = AppUtil.getHomeBottomOutY(ivCoverOne); //底部滑出的高度
                                    if (video != null) {
                                        LogUtil.d("视频状态：" + "currentPosition:" + videoPosition + " " + "locationY:" + locationY + " outTop:" + outTop + " outBottom:" + " outY:" + outBottom);
                                        // A video above the top limit or below the bottom limit is
                                        // stopped and its cover restored; only one within both
                                        // limits can play.
                                        if (locationY < outTop) {
                                            LogUtil.d("视频状态:视频1/2滑出顶部");
                                            if (video.isPlaying()) {
                                                video.pause();
                                                video.stopPlayback();
                                            }
                                            video.setVisibility(View.GONE);
                                            ivCoverOne.setVisibility(View.VISIBLE);
                                        } else if (locationY > outBottom) {
                                            LogUtil.d("视频状态:视频1/2滑出底部");
                                            if (video.isPlaying()) {
                                                video.pause();
                                                video.stopPlayback();
                                            }
                                            video.setVisibility(View.GONE);
                                            ivCoverOne.setVisibility(View.VISIBLE);
                                        } else {
                                            // After one in-range video has been chosen in this
                                            // pass, later in-range videos are stopped, so at most
                                            // one plays.
                                            if (isPlaying) {
                                                if (video.isPlaying()) {
                                                    video.pause();
                                                }
                                                video.stopPlayback();
                                                video.setVisibility(View.GONE);
                                                ivCoverOne.setVisibility(View.VISIBLE);
                                            } else {
                                                //播放data。
                                                if (video.isPlaying()) {
                                                    LogUtil.d("视频状态:正在播放视频:" + playPosition);
                                                } else {
                                                    LogUtil.d("视频状态:开始加载播放视频");
                                                    // The previous video is stopped before the new one
                                                    // is cached and started; the cover is hidden only
                                                    // when playVideo2 calls back.
                                                    closeVideo();
                                                    cacheVideo(video, ivCoverOne);
                                                    playPosition = videoIndexOne;
                                                    video.setVisibility(View.VISIBLE);//播放视频
                                                    MyRoundImageView iv2 = ivCoverOne;
                                                    girlAdapter.playVideo2(video, videoUrl, new MsgCallback() {
                                                        @Override
                                                        public void onUpdate(int msg) {
                                                            iv2.setVisibility(View.GONE);
                                                        }
                                                    }, userId);
                                                }
                                                isPlaying = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // If no visible video is in range, playback stops and playPosition becomes -1.
                    if (!isPlaying) {
                        LogUtil.d("视频状态：当前可见页面没有视频");
                        playPosition = -1;
                        closeVideo();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 重置视频和封面
     */
    private void resetIvVideo(FixedTextureVideoView videoOne, MyImageView ivOne) {
        // The video is paused and stopped only if it is playing, but it is always hidden and its
        // cover shown.
        if (videoOne.isPlaying()) {
            videoOne.pause();
            videoOne.stopPlayback();
        }
        videoOne.setVisibility(View.GONE);
        ivOne.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Only view references are dropped. The adapters and lists survive, so initRecyclerView
        // reattaches the existing adapter on a new view.
        super.onDestroyView();
        recyclerView = null;
        clickRefreshIcon = null;
        refreshLayout = null;
        headerView = null;
        footerView = null;
    }

    @Override
    public void onDestroy() {
        // Resets paging and drops adapters, lists and video references. The null onlineUsers that
        // results makes late responses return early and leaves loadData doing nothing.
        super.onDestroy();
        LogUtil.d("销毁homeActivity:findFragment");
        isInit = true;
        totalPage = 0;
        currentPage = 1;
        if (recyclerView != null) {
            recyclerView = null;
        }
        if (girlAdapter != null) {
            girlAdapter = null;
        }
        if (boysAdapter != null) {
            boysAdapter = null;
        }
        if (clickRefreshIcon != null) {
            clickRefreshIcon = null;
        }
        if (refreshLayout != null) {
            refreshLayout = null;
        }
        if (onlineUsers != null) {
            onlineUsers.clear();
            onlineUsers = null;
        }
        if (mBannerList != null) {
            mBannerList.clear();
            mBannerList = null;
        }
        playPosition = 0;
        playingVideo = false;
        if (ivRef != null) {
            ivRef.clear();
            ivRef = null;
        }
        if (videoRef != null) {
            videoRef.clear();
            videoRef = null;
        }
        refreshShow = false;
        init = false;
        showBg = false;
    }
}
