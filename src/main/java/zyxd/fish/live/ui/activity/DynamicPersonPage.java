/*
 * Shows one user's posted moments as a paged vertical list, with pull-to-refresh, load-more and
 * inline video that starts when scrolling stops. initView reads the target user from the intent,
 * sets up the list and refresh layout, and asks for the first page; each response goes to
 * initDynamic, which appends items and moves currentPage on to the next page. The scroll listener,
 * playMyVideo and closeVideo share playPosition, isPlayVideo and two weak view references, so only
 * one inline video is tracked at a time. Likes from the adapter go to a HomePresenter, and every
 * HomeContract.View callback here is empty.
 */
package zyxd.fish.live.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callenia.baselibrary.bean.ChatUpUserList;
import com.callenia.baselibrary.bean.HelloCfgList;
import com.callenia.baselibrary.bean.ImSig;
import com.callenia.baselibrary.bean.PersonaDynamicRespond;
import com.callenia.baselibrary.bean.PersonaDynamicRespondList;
import com.callenia.baselibrary.bean.QuickAccostUserResult;
import com.callenia.baselibrary.bean.VersionInfo;
import com.callenia.baselibrary.bean.bannerList;
import com.callenia.baselibrary.bean.likeDynamicRequest;
import com.callenia.baselibrary.bean.refreshHello;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.adapter.DynamicPersonAdapter;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.callback.MyVideoCallback;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.callback.ZanCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.MyVideoManager;
import zyxd.fish.live.mvp.contract.HomeContract;
import zyxd.fish.live.mvp.presenter.HomePresenter;
import zyxd.fish.live.request.RequestPersonaDynamic;
import zyxd.fish.live.ui.view.FixedTextureVideoView;
import zyxd.fish.live.ui.view.MyVideoDialog;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.RefreshFooter;

//个人页面动态展示页面
public class DynamicPersonPage extends BaseActivity implements ZanCallback, HomeContract.View {

    private RecyclerView recyclerView;
    private DynamicPersonAdapter adapter;
    /**
     * Page count taken from the last response; load-more compares currentPage against it to decide
     * whether another page exists.
     */
    private int totalPage = 0; //总页码
    /**
     * After each non-empty response this holds the next page to ask for (returned page number plus
     * one), not the page last shown; pull-to-refresh sets it back to 1.
     */
    private int currentPage = 1;//当前加载的页码数
    private List<PersonaDynamicRespond> dataList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * Id of the user whose moments are listed; it stays 0 when the intent has no "userId" extra.
     */
    private long userId;//用户id

    /**
     * initRecycleView must run before initRefreshLayout, because that method's scrollListener call
     * attaches to recyclerView. homePresenter is only used from onUpdate, which the adapter can
     * call, and the adapter is created only after a page response arrives.
     */
    @Override
    public void initView() {
        initTitle();
        initRecycleView();
        initRefreshLayout(); //刷新加载
        request();
        homePresenter = new HomePresenter();
        homePresenter.attachView(this);
    }

    /**
     * When nickName is null or empty, the title shows the loading text instead of "<nickname>的动态".
     */
    private void initTitle() {
        String nickName = "";
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getLongExtra("userId", 0);
            nickName = intent.getStringExtra("nickName");
        }
        AppUtil.initBackView(DynamicPersonPage.this, TextUtils.isEmpty(nickName) ? "加载中..." : nickName + "的动态", 0, true, type -> finish());
    }

    private void initRecycleView() {
        // Guard so a second call does not rebuild the list or add another layout manager.
        if (recyclerView != null) {
            return;
        }
        recyclerView = findViewById(zyxd.fish.yidui.R.id.dynamicPersonaRecycler);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(ZyBaseAgent.getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    private void initRefreshLayout() {
        // Guard against a second call, which would add a second scroll listener and replace the
        // footer.
        if (refreshLayout != null) {
            return;
        }
        RefreshFooter refreshFooter = new RefreshFooter(DynamicPersonPage.this);
        refreshFooter.setNoMore(false);
        refreshLayout = findViewById(zyxd.fish.yidui.R.id.dynamicPersonaRefresh); //下拉刷新
        // Refresh resets to page 1 so that initDynamic clears dataList when that page returns;
        // finishRefresh(1000) closes the spinner after a fixed delay, whether or not the response
        // has arrived.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            currentPage = 1;
            request();
            refreshFooter.setNoMore(false);
            refreshLayout1.finishRefresh(1000);
        });
        // Since currentPage already points past the last loaded page, currentPage <= totalPage
        // means a further page exists. Example: with totalPage 3, after page 3 loads currentPage
        // is 4, 4 <= 3 fails, and the footer switches to no-more.
        refreshLayout.setOnLoadMoreListener(refreshLayout12 -> {
            refreshLayout12.finishLoadMore(500);
            LogUtil.d("当前下拉的页码数:" + currentPage + " 总页码：" + totalPage);
            if (currentPage <= totalPage) {
                refreshFooter.setNoMore(false);
                request();
            } else {
                refreshFooter.setNoMore(true);
                LogUtil.d("首页数据 没有更多了");
            }
        });
        scrollListener();
        refreshFooter.setNoMore(false);
        refreshLayout.setRefreshFooter(refreshFooter);
    }

    /**
     * Sends the viewer's id, the target userId and currentPage. On failure the error is only
     * logged; currentPage and the list stay as they were.
     */
    private void request() {
        //拉取动态
        RequestPersonaDynamic.getInstance().request(CacheData.INSTANCE.getMUserId(), userId, currentPage, new RequestCallback() {
            @Override
            public void onFail(String error, int relustCode, int requestCode) {
                LogUtil.d("动态数据:" + error);
            }

            @Override
            public void onSuccess(Object object, String rs, int relustCode, int requestCode) {
                // Casts the result to a page list; the callback's object is expected to be that
                // type.
                PersonaDynamicRespondList personaDynamicRespond = (PersonaDynamicRespondList) object;
                initDynamic(personaDynamicRespond);
            }
        });
    }

    /**
     * currentPage is overwritten with the server's page number before the empty check, so on an
     * empty page it is not advanced.
     */
    private void initDynamic(PersonaDynamicRespondList personaDynamicRespond) {
        totalPage = personaDynamicRespond.getTotalPage(); //总页面数
        currentPage = personaDynamicRespond.getPageNum(); //当前页面数
        List<PersonaDynamicRespond> list = personaDynamicRespond.getItems();
        // The empty-state background appears only when nothing has been loaded yet; an empty later
        // page leaves the shown items in place.
        if (list.size() == 0) {
            if (dataList.size() == 0) {
                findViewById(zyxd.fish.live.R.id.dynamicPersonaBg).setVisibility(View.VISIBLE);
            }
            return;
        }
        // A first page replaces the list rather than appending, which is how refresh avoids
        // duplicates.
        if (currentPage == 1) { //第一页
            dataList.clear();
        }
        currentPage = currentPage + 1;
        dataList.addAll(list);
        // The adapter is built once, on the first non-empty page, around the same dataList object,
        // so later addAll calls show up through notifyDataSetChanged.
        if (null == adapter) {
            adapter = new DynamicPersonAdapter(dataList, userId, CacheData.INSTANCE.getMOssPath(), getVideoCallback(), this, this);
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    //视频回调
    private MyVideoCallback getVideoCallback() {
        // Callback handed to both the adapter and MyVideoManager; each call opens the full-screen
        // dialog for the given URL and index.
        return (view, videoUrl, index) -> playVideo(view, videoUrl, index);
    }

    //全屏播放视频
    private void playVideo(FixedTextureVideoView view, String videoUrl, int pos) {
        AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_ViewV_InUserMomentsList");
        new MyVideoDialog(DynamicPersonPage.this, videoUrl, pos).show();
    }

    /**
     * On each scroll stop, walks the visible children, starts the video of the first one that is
     * mostly on screen, and stops videos that have left the window.
     */
    private void scrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int min = 0;
                int max = 0;
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager instanceof LinearLayoutManager) {
                    int position;
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    min = linearLayoutManager.findFirstVisibleItemPosition(); // 第一个可见的position
                    max = linearLayoutManager.findLastVisibleItemPosition(); // 最后一个可见的position
                    // The loop covers size + 1 children, and position starts one below min and is
                    // incremented first, so child i maps to adapter position min + i. Example: min
                    // 4, max 6 gives size 2 and positions 4, 5, 6 for children 0, 1, 2.
                    int size = max - min;
                    position = min - 1;
                    LogUtil.d("视频状态 min:" + min + " max:" + max);
                    // Reset on every idle pass; it becomes true again only when a playing video is
                    // confirmed or playMyVideo starts one.
                    isPlayVideo = false;
                    boolean isNull = false;
                    for (int i = 0; i <= size; i++) {
                        position++;
                        ViewGroup childAt = (ViewGroup) linearLayoutManager.getChildAt(i);
                        if (childAt == null) {
                            LogUtil.d("视频状态 当前视图等于1 nuLL" + position);
                            continue;
                        }
                        FixedTextureVideoView dynamicVideo = childAt.findViewById(zyxd.fish.live.R.id.dynamicPersonVideoIv);
                        if (dynamicVideo == null) {
                            LogUtil.d("视频状态 当前视图等于2 nuLL" + position);
                            continue;
                        }
                        // Set when at least one visible child has a video view; if none does, the
                        // tracked video is closed after the loop.
                        isNull = true;
                        // A child counts as visible when its top, measured below the title bar,
                        // lies between minus half its height and the screen height minus the title
                        // bar minus half its height. Example: height 600, screen 2000, title bar
                        // 200 gives minPos -300 and maxPos 1500, so a top at -250 qualifies and
                        // one at 1600 does not.
                        int minPos = -(childAt.getMeasuredHeight() / 2);
                        int[] xy = new int[2];
                        childAt.getLocationOnScreen(xy);
                        int py = xy[1] - AppUtil.getTopHeight(DynamicPersonPage.this); //减去标题栏位置
                        int maxPos = AppUtils.getHeightPx(DynamicPersonPage.this) - AppUtil.getTopHeight(DynamicPersonPage.this) - childAt.getMeasuredHeight() / 2;
                        LogUtil.d("视频状态位置：" + py + " 最大位置：" + maxPos + " 高：");
                        if (py >= minPos && py <= maxPos) {
                            // Checked with the child index i, not the adapter position; a true
                            // result ends the whole pass.
                            if (adapter.isPlayIng(i)) {
                                LogUtil.d("视频状态 第一项视频正在播放");
                                return;
                            }
                            // The item that is already playing stays playing, and the pass ends
                            // without touching other children.
                            if (position == playPosition) { //当前视频正在播放视频
                                isPlayVideo = true;
                                dynamicVideo.setVisibility(View.VISIBLE);
                                LogUtil.d("视频状态：视频正在播放");
                                adapter.setPlayVideoPosition(playPosition);
                                return;
                            }
                            // Once playMyVideo has started a video earlier in this pass, the next
                            // qualifying child ends the pass here, so only the topmost qualifying
                            // item plays.
                            if (isPlayVideo) { //已经播放视频
                                LogUtil.d("视频状态：视频已经加载播放");
                                adapter.setPlayVideoPosition(playPosition);
                                return;
                            }
                            // Bounds check before dataList.get, since the visible positions and
                            // the list can disagree.
                            if (dataList != null && (position < dataList.size())) { //没有加载过，可见第一条为视频
                                PersonaDynamicRespond dynamic = dataList.get(position);
                                if (dynamic != null) {
                                    playPosition = position;
                                    LogUtil.d("视频状态：加载播放新视频");
                                    adapter.setPlayVideoPosition(playPosition);
                                    playMyVideo(childAt, dynamicVideo, dynamic, adapter.getVideoSize()[0], adapter.getVideoSize()[1]);
                                }
                            }
                        } else { //不可见
                            if (playPosition == position) {
                                playPosition = -1;
                                isPlayVideo = false;
                                closeVideo();
                            }
                            adapter.stopVideo(position);
                        }
                    }
                    if (!isNull) {
                        playPosition = -1;
                        isPlayVideo = false;
                        closeVideo();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * playPosition is the adapter position of the tracked inline video, or -1 when there is none.
     * The weak references do not keep the views alive, so get() may return null, which closeVideo
     * handles.
     */
    private boolean isPlayVideo;
    private WeakReference<FixedTextureVideoView> videoRef;//视频
    private WeakReference<FrameLayout> videoBgContainerRef;//背景视频
    private int playPosition = -1;

    /**
     * Stops and hides the tracked video, shows its background container again, and drops both
     * references; with null references it does nothing, so repeated calls are harmless.
     */
    private void closeVideo() {
        if (videoRef != null) {
            FixedTextureVideoView view = videoRef.get();
            if (view != null) {
                isPlayVideo = false;
                view.pause();
                view.stopPlayback();
                view.setVisibility(View.GONE);
            }
            videoRef.clear();
            videoRef = null;
        }
        if (videoBgContainerRef != null) {
            FrameLayout videoBg = videoBgContainerRef.get();
            if (videoBg != null) {
                videoBg.setVisibility(View.VISIBLE);
            }
            videoBgContainerRef.clear();
            videoBgContainerRef = null;
        }
    }

    //播放视频
    private void playMyVideo(View item, FixedTextureVideoView dynamic, PersonaDynamicRespond dynamicModel, int videoW, int videoH) {
        // The previous video is closed first. isPlayVideo and the references are set before the
        // proxy check, so an early return still leaves this item marked as playing.
        closeVideo();
        isPlayVideo = true;
        FrameLayout videoBg = item.findViewById(zyxd.fish.live.R.id.dynamicPersonVideoBgContainer);
        if (videoBg != null) {
            videoBgContainerRef = new WeakReference<>(videoBg);
        }
        videoRef = new WeakReference<>(dynamic);
        if (MyVideoManager.getInstance().getProxy(this) == null) {
            return;
        }
        // The first entry of getImages() is used as the video path, so that list must not be empty
        // for a video item.
        String videoUrl = getPicUrl((String) dynamicModel.getImages().get(0));
        LogUtil.d("可见的第一个视图:" + videoUrl);
        MyVideoManager.getInstance().playVideo2(this, dynamic, videoUrl, getVideoCallback(), videoW, videoH, videoBg);
    }

    //返回图片地址
    private String getPicUrl(String url) {
        // Prefixes the relative path with the OSS path when one is cached, and otherwise with the
        // source domain from DataUtil.
        String path;
        if (TextUtils.isEmpty(CacheData.INSTANCE.getMOssPath())) {
            path = DataUtil.getSourceDomain(ZyBaseAgent.getApplication()) + url;
        } else {
            path = CacheData.INSTANCE.getMOssPath() + url;
        }
        LogUtil.d("加载的图片哈哈哈:" + path);
        return path;
    }

    //点赞 、 更新页面
    private HomePresenter homePresenter;

    @Override
    public void onUpdate(Long momentId, String id, int customId) { //点赞
        homePresenter.getlikeDynamic(new likeDynamicRequest(CacheData.INSTANCE.getMUserId(), id, customId));
    }

    /**
     * This and the other HomeContract.View callbacks below are empty, so presenter results cause
     * no change on this page.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void getImSigSuccess(ImSig imSig) {

    }

    @Override
    public void getsyncUserStartAppSuccess(refreshHello loginBase) {

    }

    @Override
    public void getVersionInfoSuccess(VersionInfo versionInfo) {

    }

    @Override
    public void startUpdate(String url) {

    }

    @Override
    public void getbannerListSuccess(bannerList bannerModel, int size) {

    }

    @Override
    public void getHelloCfgSuccess(HelloCfgList HelloConfigList) {

    }

    @Override
    public void getHelloCfgV2Success(HelloCfgList HelloConfigList) {

    }

    @Override
    public void getVideoEffectCfgSuccess(HelloCfgList videoEffectCfgList) {

    }

    @Override
    public void getImSigSuccess2(ImSig imSig) {

    }

    @Override
    public void followSuccess() {

    }

    @Override
    public void getChatUpListSuccess(ChatUpUserList chatUpUserList) {

    }

    @Override
    public void getVersionInfoSuccess2(VersionInfo versionInfo) {

    }

    @Override
    public void getChatUpListSuccess2(ChatUpUserList chatUpUserList) {

    }

    @Override
    public void sendChatUpListSuccess(refreshHello loginBase) {

    }

    @Override
    public void sendChatUpListV2Success(refreshHello loginBase) {

    }

    @Override
    public void getdynamicPlazaSuccess(PersonaDynamicRespondList personaDynamicRespond) {

    }

    /**
     * Empty, so a like result neither changes dataList nor refreshes the adapter from here.
     */
    @Override
    public void getlikeDynamicSuccess(refreshHello loginBase) {

    }

    @Override
    public void getrefreshHelloSuccess(refreshHello loginBase) {

    }

    @Override
    protected int attachLayoutRes() {
        // This layout must contain the recycler, refresh layout and empty-state background ids
        // that the methods above look up.
        return zyxd.fish.live.R.layout.persona_dynamic_layout;
    }

    @Override
    public void getQuickAccostUserSuccess(QuickAccostUserResult loginBase) {

    }

    @Override
    public void getrefreshVideoEffectSuccess(refreshHello loginBase) {

    }

    @Override
    public void uploadHeartSuccess(int result, boolean isShowLog) {

    }

    @Override
    public void uploadHeartFail() {

    }

    /**
     * Empty, so errors the presenter reports, such as a failed like, are dropped without any
     * message.
     */
    @Override
    public void showError(int errorCode, int requestCode, String msg) {

    }

    @Override
    public void start() {

    }
}
