/*
 * Shows a paged, pull-to-refresh list of online users in a RecyclerView, picking one of two
 * adapters by the cached sex value and showing an empty-state message when no users come back.
 * Once the view exists it shows a loading overlay, requests user info, wires the refresh layout
 * and list, then fetches banners, whose callback either uses preloaded data from RequestOnlineTwo
 * or requests the first page; it also uploads the device location. Every page request goes through
 * requestOnLineUser, which allows one request per three seconds, and each response flows through
 * doSuccessLogin into initOnLineUserData, which fills onlineUsers and advances currentPage.
 * currentPage, totalPage and lastLoadTime are shared by the refresh callbacks, the scroll handler
 * and the response callbacks. onResume reloads when the list holds at most one user.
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

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.adapter.FindBoyApter;
import zyxd.fish.live.adapter.NewPersonGirlAdapter;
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
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.LocationUtils;

public class NewPersonFragment extends Fragment {
    /**
     * Created on the first non-empty result when cached sex is 0; it holds the same onlineUsers
     * list, so later updates only need notifyDataSetChanged.
     */
    private FindBoyApter boysAdapter;
    private TextView clickRefreshIcon;
    /**
     * Next page to request, starting at 1; updateOnlineUser increments it after each processed
     * response, so after page 1 it holds 2.
     */
    private int currentPage = 1;
    /**
     * Size of onlineUsers at the last update, read by updateEmptyBg to decide whether to show the
     * empty background.
     */
    private int dataSize;
    private ScrollFooterView footerView;
    private NewPersonGirlAdapter girlAdapter;
    private ScrollHeaderView headerView;
    /**
     * Set by doNetWork and consumed by the first adapter update, which posts one delayed
     * TaskManager.updateChat.
     */
    private boolean init = false;
    private boolean isInit;
    private boolean isNoMore = false;
    /**
     * Time in millis of the last request sent; 0 means none is pending, and both response
     * callbacks reset it to 0.
     */
    private long lastLoadTime;
    /**
     * Replaced by the banner response and handed to an adapter when that adapter is created.
     */
    private List<banner> mBannerList = new ArrayList();
    private String msgBg;
    private List<OnlineUserInfo> onlineUsers = new ArrayList();
    private RecyclerView recyclerView;
    /**
     * Tracks whether the scroll handler has shown the refresh icon, so it is shown or hidden once
     * per change.
     */
    private boolean refreshShow;
    private SmartRefreshLayout refreshLayout;
    /**
     * True while the empty background is visible, so it is hidden only once when data arrives.
     */
    private boolean showBg = false;
    /**
     * Tab id sent with every online-user request.
     */
    private int tabId = 3;
    /**
     * Default page limit until the first response overwrites it with getB().
     */
    private int totalPage = 20;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with no parent; the fragment container attaches the returned view.
        return layoutInflater.inflate(R.layout.home_fragment_cotainer_layout, null);
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The overlay shown here is closed when a page-1 response arrives or when preloaded data
        // is used.
        MyLoadViewManager.getInstance().show(getActivity());
        initView();
    }

    /**
     * Returns a new instance with the given int stored under "cid" in its arguments; the instance
     * this is called on is not changed.
     */
    public NewPersonFragment getFragment(int i) {
        NewPersonFragment newPersonFragment = new NewPersonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cid", i);
        newPersonFragment.setArguments(bundle);
        return newPersonFragment;
    }

    /**
     * Also rerun by loadData when the list is empty; the null checks in initRefresh and
     * initRecycler make repeat calls reuse existing views and listeners. Network work comes last
     * so the views exist when data arrives.
     */
    private void initView() {
        AppUtil.showRewardTaskTip(getActivity());
        initUserInfo("init");
        initRefresh();
        initRecycler();
        doNetWork();
    }

    private void initRecycler() {
        View view = getView();
        // getView is null before the view is created or after it is destroyed, in which case
        // nothing is wired.
        if (view != null) {
            initRefreshIcon(view);
            initRecyclerView(view);
        }
    }

    private void initRefreshIcon(View view) {
        if (this.clickRefreshIcon == null) {
            this.clickRefreshIcon = (TextView) view.findViewById(zyxd.fish.yidui.R.id.homeClickRefresh);
            // The "home" tag makes scrollToTop reset currentPage to 1 and scroll up, and makes
            // initUserInfo refresh user info after the response.
            this.clickRefreshIcon.setOnClickListener(v -> {
                AppUtil.trackEvent(KBaseAgent.Companion.getContext(), "click_Refresh_InHomePage");
                requestOnLineUser("home");
            });
        }
    }

    private void initRecyclerView(View view) {
        if (this.recyclerView == null) {
            this.recyclerView = (RecyclerView) view.findViewById(R.id.homeFragmentRecycler);
            scrollListener();
            this.recyclerView.setNestedScrollingEnabled(true);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
            // View.setOnScrollChangeListener exists only from API 23; below it the refresh icon is
            // never shown by scrolling.
            if (Build.VERSION.SDK_INT >= 23) {
                setRecyclerViewOnScrollListener();
            }
        }
    }

    private void setRecyclerViewOnScrollListener() {
        // At the top of the list (cannot scroll up) the icon is hidden. It appears once more than
        // two pages have been processed (currentPage > 2) and oldScrollY is positive, and hides
        // again when oldScrollY is negative.
        this.recyclerView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (!this.recyclerView.canScrollVertically(-1)) {
                this.clickRefreshIcon.setVisibility(8);
                return;
            }
            if (this.currentPage > 2 && oldScrollY > 0 && !this.refreshShow) {
                this.refreshShow = true;
                this.clickRefreshIcon.setVisibility(0);
            }
            if (oldScrollY < 0 && this.refreshShow) {
                this.refreshShow = false;
                this.clickRefreshIcon.setVisibility(8);
            }
        });
    }

    private void initRefresh() {
        View view = getView();
        if (view != null) {
            if (this.refreshLayout == null) {
                this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.homeFragmentRefresh);
                this.refreshLayout.setOnRefreshListener(layout -> refreshByHeader());
                this.refreshLayout.setOnLoadMoreListener(layout -> refreshByFooter());
            }
            if (this.footerView == null) {
                this.footerView = new ScrollFooterView(getContext());
                this.refreshLayout.setRefreshFooter(this.footerView);
            }
            if (this.headerView == null) {
                this.headerView = new ScrollHeaderView(getContext());
                // Width -1 is match-parent; the header height is 150.
                this.refreshLayout.setRefreshHeader(this.headerView, -1, 150);
            }
        }
    }

    private void doNetWork() {
        // Marks the first load so the first adapter update triggers the delayed chat update.
        this.init = true;
        requestBanner();
        uploadLocation();
    }

    private void setNoMore(Boolean bool) {
        ScrollFooterView scrollFooterView = this.footerView;
        // Does nothing before initRefresh has created the footer.
        if (scrollFooterView != null) {
            scrollFooterView.setNoMore(bool);
        }
    }

    private void refreshByHeader() {
        // Page 1 makes the response replace the list instead of appending; the header closes after
        // 1000 ms whether or not the response has arrived.
        this.currentPage = 1;
        updateByOnRefresh();
        this.refreshLayout.finishRefresh(1000);
    }

    private void refreshByFooter() {
        // The footer animation is closed after 500 ms regardless of the outcome below.
        this.refreshLayout.finishLoadMore(500);
        // Example: with totalPage 5, after pages 1 to 5 are processed currentPage is 6, so the
        // footer switches to "no more" and only a log is written.
        if (this.currentPage <= this.totalPage) {
            setNoMore(false);
            requestOnLineUser("onLoadMore");
            return;
        }
        setNoMore(true);
        StringBuilder sb = new StringBuilder();
        sb.append("已经拉取到最后一页，currentPage:");
        sb.append(this.currentPage);
        sb.append(" totalPage:");
        sb.append(this.totalPage);
        setLoginLog(sb.toString());
    }

    private void setLoginLog(String str) {
        // Logged at error level under a fixed tag for every paging message.
        Log.e("ZyDomestic_", "新人：" + str);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void onStart() {
        super.onStart();
    }

    private void updateByOnRefresh() {
        requestOnLineUser("onRefresh");
    }

    private void scrollToTop(String str) {
        // Only the "home" tag resets paging; the scroll happens only when both the list and the
        // refresh layout exist.
        if ("home".equals(str)) {
            this.currentPage = 1;
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null && this.refreshLayout != null) {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    public void requestOnLineUser(final String str) {
        // Runs before the throttle check, so a "home" call resets currentPage to 1 even when the
        // request itself is skipped.
        scrollToTop(str);
        long j = this.lastLoadTime;
        // Sends when nothing is pending or at least three whole seconds have passed. Example: sent
        // at t, a call at t+2999 ms gives 2 and is skipped, while a call at t+3000 ms goes ahead.
        if (j <= 0 || (System.currentTimeMillis() - j) / 1000 >= 3) {
            this.lastLoadTime = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            sb.append("发起请求加载：");
            sb.append(str);
            sb.append(" currentPage:");
            sb.append(this.currentPage);
            sb.append(" totalPage:");
            sb.append(this.totalPage);
            sb.append(" tabId:");
            sb.append(this.tabId);
            setLoginLog(sb.toString());
            // currentPage is read again inside the callbacks, at response time, not when the
            // request was sent.
            RequestManager.requestLineUser(getActivity(), new RequestOnlineUserBean(CacheData.INSTANCE.getMUserId(), this.tabId, this.currentPage), null, new RequestBack() {
                public void onFail(String msg, int i, int i2) {
                    super.onFail(msg, i, i2);
                    if (NewPersonFragment.this.currentPage == 1) {
                        MyLoadViewManager.getInstance().close();
                    }
                    // Clearing the timestamp lets the next request, including the automatic
                    // next-page request in initOnLineUserData, pass the throttle at once.
                    NewPersonFragment.this.lastLoadTime = 0;
                    NewPersonFragment.this.setLoginLog("加载失败：" + str);
                    // Even after a failure, user info is refreshed for the "home" and "init" tags.
                    NewPersonFragment.this.initUserInfo(str);
                }

                public void onSuccess(Object obj, String msg, int i, int i2) {
                    super.onSuccess(obj, msg, i, i2);
                    if (NewPersonFragment.this.currentPage == 1) {
                        MyLoadViewManager.getInstance().close();
                    }
                    NewPersonFragment.this.lastLoadTime = 0;
                    NewPersonFragment.this.setLoginLog("加载成功：" + str);
                    NewPersonFragment.this.doSuccessLogin(obj, str);
                    if (NewPersonFragment.this.currentPage == 1) {
                        MyLoadViewManager.getInstance().close();
                    }
                }
            });
            return;
        }
        setLoginLog("正在加载中");
    }

    private void doSuccessLogin(Object obj, String str) {
        int i = this.currentPage;
        // The Glide cache is cleared on page 1 and on every tenth page (10, 20, ...), checked
        // before the page is processed and the counter advanced.
        if (i == 1 || i % 10 == 0) {
            GlideUtil.clear(getContext());
        }
        // The success result is cast without a check, so it must be a RespondOnlineUserList.
        RespondOnlineUserList respondOnlineUserList = (RespondOnlineUserList) obj;
        updateActivityData(respondOnlineUserList);
        initOnLineUserData(respondOnlineUserList);
        initUserInfo(str);
    }

    private void updateActivityData(RespondOnlineUserList respondOnlineUserList) {
        // Verification and say-hello updates apply only when cached sex is 0; say-hello is updated
        // only on page 1.
        if (CacheData.INSTANCE.getMSex() == 0) {
            LogUtil.d("认证--cityFragment-是否弹认证弹框-" + respondOnlineUserList.getE());
            AppUtil.updateIsVerifyGirl(getActivity(), respondOnlineUserList.getE());
        }
        if (this.currentPage == 1 && CacheData.INSTANCE.getMSex() == 0) {
            AppUtil.updateSayHello(getActivity(), respondOnlineUserList.getF());
        }
    }

    public void onPause() {
        super.onPause();
    }

    private void initUserInfo(String str) {
        // Only "home" and "init" trigger it; "onRefresh", "onLoadMore" and "AutoLoadNext" do not.
        if ("home".equals(str) || "init".equals(str)) {
            MenuManager.requestUserInfo(getActivity(), "--findFragment--", null);
        }
    }

    private void requestBanner() {
        // Resets paging so the first user data replaces the list.
        this.currentPage = 1;
        BannerManager.getInstance().getBannerList(getActivity(), obj -> {
            // A missing or non-bannerList result keeps the current banners; user data is loaded
            // either way.
            if (obj != null && (obj instanceof bannerList)) {
                this.mBannerList = ((bannerList) obj).getA();
            }
            initOnLineUserData();
        });
    }

    private void initOnLineUserData() {
        RespondOnlineUserList data = RequestOnlineTwo.getInstance().getData();
        // Preloaded data is used instead of a network request and is treated as page 1, so it
        // replaces the list.
        if (data != null) {
            this.currentPage = 1;
            setLoginLog("加载预加载数据");
            MyLoadViewManager.getInstance().close();
            initOnLineUserData(data);
            return;
        }
        setLoginLog("请求加载数据");
        requestOnLineUser("init");
    }

    private void initOnLineUserData(RespondOnlineUserList respondOnlineUserList) {
        // onlineUsers is null only after onDestroy, so responses arriving later are dropped here.
        if (this.onlineUsers == null) {
            return;
        }
        this.totalPage = respondOnlineUserList.getB();
        List<OnlineUserInfo> users = respondOnlineUserList.getA();
        // An empty page still advances currentPage and updates the empty background, but leaves
        // the list and adapters untouched.
        if (users.size() == 0) {
            setLoginLog("当前没有在线的用户");
            updateOnlineUser(false);
            return;
        }
        // For page 1 the whole response replaces the list, and DataUtil's user set is reset and
        // refilled from it.
        if (this.currentPage == 1) {
            this.onlineUsers.clear();
            DataUtil.clearUserSet3();
            this.onlineUsers.addAll(respondOnlineUserList.getA());
            DataUtil.checkUserState3(respondOnlineUserList.getA());
        }
        if (this.currentPage > 1) {
            List<OnlineUserInfo> checkUserState3 = DataUtil.checkUserState3(users);
            // When filtering removes every user on a later page and pages remain, the next page is
            // fetched. Example: currentPage 3, totalPage 5 gives currentPage 4 and a request for
            // page 4. Past totalPage the code falls through to the size check below.
            if (checkUserState3 == null || checkUserState3.size() == 0) {
                if (this.currentPage <= this.totalPage) {
                    setLoginLog("无用户,自动加载下一页");
                    updateOnlineUser(false);
                    requestOnLineUser("AutoLoadNext");
                    return;
                }
            } else {
                this.onlineUsers.addAll(checkUserState3);
            }
        }
        if (this.onlineUsers.size() == 0) {
            updateOnlineUser(false);
        } else {
            updateOnlineUser(true);
        }
    }

    private void updateOnlineUser(boolean z) {
        // Advances the page on every processed response, empty ones included; the adapter is
        // touched only when z is true.
        this.currentPage++;
        this.dataSize = this.onlineUsers.size();
        updateEmptyBg();
        if (z) {
            if (CacheData.INSTANCE.getMSex() == 0) {
                doBoyAdapter();
            } else {
                doGirlAdapter();
            }
        }
    }

    private void updateEmptyBg() {
        View view = getView();
        if (view != null) {
            if (this.dataSize == 0) {
                this.showBg = true;
                TextView textView = (TextView) view.findViewById(R.id.homeEmptyBgMsg);
                // Tab title 2 falls back to title 4 when empty; sex 1 gets the female-guest
                // wording and any other value the male-guest wording.
                String title = RequestHomeIndexTab.getInstance().getTitle(1);
                String title2 = RequestHomeIndexTab.getInstance().getTitle(2);
                if (TextUtils.isEmpty(title2)) {
                    title2 = RequestHomeIndexTab.getInstance().getTitle(4);
                }
                if (CacheData.INSTANCE.getMSex() != 1) {
                    this.msgBg = "还没有找到" + title + "的男嘉宾哦，先看看" + title2 + "吧~";
                } else {
                    this.msgBg = "还没有找到" + title + "的女嘉宾哦，先看看" + title2 + "吧~";
                }
                textView.setText(this.msgBg);
                ((LinearLayout) view.findViewById(R.id.emptyBgParent)).setVisibility(0);
            } else if (this.showBg) {
                this.showBg = false;
                ((LinearLayout) view.findViewById(R.id.emptyBgParent)).setVisibility(8);
            }
        }
    }

    public void onResume() {
        super.onResume();
        initUserInfo("init");
        // Casts the host to HomeActivity, so this fragment must be hosted by one.
        ZyBaseAgent.cacheActivity((HomeActivity) getActivity());
        TopTableManager.getInstance().updateTwo(2);
        List<OnlineUserInfo> list = this.onlineUsers;
        // A null list, as after onDestroy, counts as size 0.
        if ((list != null ? list.size() : 0) <= 1) {
            loadData();
        }
        LogUtil.d("tab2 onResume");
        NewPersonGirlAdapter newPersonGirlAdapter = this.girlAdapter;
        if (newPersonGirlAdapter != null) {
            // Refreshes the follow state from Constants.personFollowState each time the fragment
            // resumes.
            newPersonGirlAdapter.updateFollowView(Constants.personFollowState);
        }
    }

    public void loadData() {
        List<OnlineUserInfo> list = this.onlineUsers;
        if (list != null) {
            // The size is captured before the location request: in the callback, 0 reruns the full
            // initView (banners included) and 1 requests page 1 with the "home" tag.
            final int size = list.size();
            if (size <= 1) {
                Application application = ZyBaseAgent.getApplication();
                // Without an application instance no reload happens.
                if (application != null) {
                    RequestLocation.getInstance().request(application, CacheData.INSTANCE.getMUserId(), result -> {
                        if (size == 0) {
                            initView();
                        } else {
                            requestOnLineUser("home");
                        }
                    });
                }
            }
        }
    }

    private void doBoyAdapter() {
        // Built once around the shared list and banners with the given int 2; later calls only
        // notify the change.
        if (this.boysAdapter == null) {
            this.boysAdapter = new FindBoyApter(this.onlineUsers, 2, this.mBannerList);
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                recyclerView2.setAdapter(this.boysAdapter);
            }
        }
        this.boysAdapter.notifyDataSetChanged();
        if (this.init) {
            this.init = false;
            // The chat update runs 2000 ms after the first adapter update following doNetWork.
            ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                public void run() {
                    TaskManager.updateChat(NewPersonFragment.this.getActivity());
                }
            }, 2000);
        }
    }

    private void doGirlAdapter() {
        // Built once around the shared list and the banners held at that moment.
        if (this.girlAdapter == null) {
            this.girlAdapter = new NewPersonGirlAdapter(this.onlineUsers, this.mBannerList);
            LogUtil.d("首页数据 tab2 new NearAdapter");
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                LogUtil.d("首页数据 tab2 setAdapter");
                this.recyclerView.setAdapter(this.girlAdapter);
            } else {
                LogUtil.d("首页数据 recyclerView==null");
            }
        }
        LogUtil.d("首页数据 tab2 notifyDataSetChanged");
        this.girlAdapter.notifyDataSetChanged();
        if (this.init) {
            this.init = false;
            ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                public void run() {
                    TaskManager.updateChat(NewPersonFragment.this.getActivity());
                }
            }, 2000);
        }
    }

    private void uploadLocation() {
        Location showLocation = new LocationUtils(getContext()).showLocation();
        // Nothing is uploaded when LocationUtils returns no location; coordinates are sent as
        // strings with the user id.
        if (showLocation != null) {
            double longitude = showLocation.getLongitude();
            double latitude = showLocation.getLatitude();
            com.callenia.baselibrary.bean.Location location = new com.callenia.baselibrary.bean.Location(CacheData.INSTANCE.getMUserId(), String.valueOf(longitude), String.valueOf(latitude));
            LogUtil.d("地址，经度：" + longitude + " 维度:" + latitude);
            new FindPresenter().uploadLocation(getActivity(), location);
        }
    }

    private void scrollListener() {
        // Attached only when cached sex is not 0.
        if (CacheData.INSTANCE.getMSex() != 0) {
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                    super.onScrollStateChanged(recyclerView, i);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (i == 0 && (layoutManager instanceof LinearLayoutManager)) {
                        ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    }
                }
            });
        }
    }

    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("销毁homeActivity newPersonFra");
        this.isInit = false;
        // Paging resets to page 1 with a zero page limit, and view references are dropped.
        this.totalPage = 0;
        this.currentPage = 1;
        if (this.recyclerView != null) {
            this.recyclerView = null;
        }
        if (this.girlAdapter != null) {
            this.girlAdapter = null;
        }
        if (this.boysAdapter != null) {
            this.boysAdapter = null;
        }
        this.isNoMore = false;
        if (this.clickRefreshIcon != null) {
            this.clickRefreshIcon = null;
        }
        this.refreshShow = false;
        this.init = false;
        this.showBg = false;
        if (this.refreshLayout != null) {
            this.refreshLayout = null;
        }
        List<OnlineUserInfo> list = this.onlineUsers;
        // The shared lists are cleared and nulled, so the adapters' lists are emptied and later
        // responses hit the null guard in initOnLineUserData.
        if (list != null) {
            list.clear();
            this.onlineUsers = null;
        }
        List<banner> list2 = this.mBannerList;
        if (list2 != null) {
            list2.clear();
            this.mBannerList = null;
        }
    }
}
