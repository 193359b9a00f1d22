/*
 * Shows the signed-in user's own posts in a paged, pull-to-refresh list, lets the user start a new
 * post, and plays the first mostly visible video inline when scrolling stops. Pages come from
 * RequestDynamicMine, keyed by the cached user id. initDynamic merges each page into dataList,
 * which the adapter shares, so removals and additions only need notifyDataSetChanged. A new post
 * is made in SendActivity; its result code drives a progress banner animated by a CountDownTimer,
 * and onResume reloads page one afterwards. Inline playback state lives in playPosition,
 * isPlayVideo and two weak view references, which scrollListener, playMyVideo and closeVideo
 * update together.
 */
package zyxd.fish.live.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.m7.imkfsdk.utils.permission.PermissionXUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.adapter.DynamicMineAdapter;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.callback.MyVideoCallback;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.callback.ZanCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.MyVideoManager;
import zyxd.fish.live.mvp.contract.HomeContract;
import zyxd.fish.live.mvp.presenter.HomePresenter;
import zyxd.fish.live.request.RequestDynamicMine;
import zyxd.fish.live.ui.view.FixedTextureVideoView;
import zyxd.fish.live.ui.view.MyVideoDialog;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.RefreshFooter;

/**
 * Acts as the like callback handed to the adapter and as the presenter's view; the only presenter
 * call it makes sends a like.
 */
public class DynamicMinePage extends BaseActivity implements ZanCallback, HomeContract.View {//我的主页-》动态

    private TextView dynamic_upload_text;//发布中
    private TextView dynamic_upload_text2;//重发
    private LinearLayout dynamic_top;
    private ImageView dynamic_upload_img;//icon
    private ProgressBar dynamic_nine_probar;
    private ImageView dynamic_upload_close;//关闭
    private LinearLayout bg;//空数据
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page count from the last response; load-more stops once currentPage goes past it.
     */
    private int totalPage = 0;

    /**
     * Holds the next page to fetch, not the one last shown, because initDynamic increments it
     * after each response.
     */
    private int currentPage = 1;
    /**
     * The adapter is given this same list instance, so every change made here is what the list
     * renders.
     */
    private List<PersonaDynamicRespond> dataList = new ArrayList<>();
    private DynamicMineAdapter adapter;
    /**
     * Adapter position of the inline-playing video, or -1 when none is tracked.
     */
    private int playPosition = -1;//当前播放视频位置
    /**
     * Weak references keep a recycled or detached item view from being held; closeVideo clears
     * both.
     */
    private WeakReference<FixedTextureVideoView> videoRef;//记录视频播放的View
    private WeakReference<FrameLayout> videoBgContainerRef;//记录视频播放后背景隐藏的view
    private boolean isPlayVideo;//当前是否正在播放视频
    /**
     * While true, each timer tick advances the bar, and onFinish uses it to choose between showing
     * the result and hiding the banner.
     */
    boolean sendpd = true;
    /**
     * Tick counter used directly as the bar's progress; reset to 0 for each new upload.
     */
    int time = 0;
    private boolean refresh;//刷新还是加载 刷新true，加载更多为false
    /**
     * Set when SendActivity is launched, so that onResume reloads from page one on return.
     */
    private boolean update;//上传图片更新刷新列表
    private HomePresenter homePresenter;
    @Override
    protected int attachLayoutRes() {
        return R.layout.dynamic_mine_layout;
    }

    @Override
    public void initView() {
        // The presenter must be attached before any like tap reaches onUpdate.
        homePresenter = new HomePresenter();
        homePresenter.attachView(this);//绑定
        initTitle();
        // Runs before initRefreshLayout because scrollListener, called from there, attaches to
        // recyclerView.
        initRecycleView();
        initRefreshLayout();
        initPublicDynamic();
        dynamic_nine_probar = findViewById(R.id.dynamic_nine_probar);
        dynamic_upload_text = findViewById(R.id.dynamic_upload_text);
        dynamic_upload_text2 = findViewById(R.id.dynamic_upload_text2);
        dynamic_upload_img = findViewById(R.id.dynamic_upload_img);
        dynamic_upload_close = findViewById(R.id.dynamic_upload_close);
        dynamic_top = findViewById(R.id.dynamic_top);
        // Loads the first page, since currentPage starts at 1.
        request();
        dynamic_upload_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dynamic_top.setVisibility(View.GONE);
            }
        });
        bg = findViewById(R.id.dynamicPersonaBg);
    }

    private void initTitle() {
        AppUtil.initBackView(this, "我的动态", 0, true, type -> finish());
    }

    private void initPublicDynamic() {//发布动态
        // The post button acts only after the permission check passes.
        findViewById(R.id.createDynamic).setOnClickListener(v -> PermissionXUtil.check(DynamicMinePage.this, () -> {
            AppUtil.trackEvent(DynamicMinePage.this, "click_SendMoments_InMyMomentsList");//我的动态中发图片
            // The banner text doubles as the in-progress flag: it reads "正在发布中" from the upload
            // start until the timer finishes, so a second post is refused meanwhile.
            if ("正在发布中".equals(AppUtils.getStringByTv(dynamic_upload_text))) {//如果当前正正在上传 提示并且屏蔽
                AppUtil.showToast(DynamicMinePage.this, "当前动态正在发布中，请稍后");
            } else {
                update = true;
                sendpd = true;
                // Request code 100; onActivityResult reacts only to result codes 101 and 102 and
                // does not check the request code.
                startActivityForResult(new Intent(this, SendActivity.class), 100);

            }
        }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"));
    }


    private void initRecycleView() {
        // The guard makes repeat calls no-ops; initRefreshLayout uses the same guard on
        // refreshLayout.
        if (recyclerView != null) return;
        recyclerView = findViewById(zyxd.fish.yidui.R.id.dynamicPersonaRecycler);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(ZyBaseAgent.getActivity(), RecyclerView.VERTICAL, false));
    }

    private void initRefreshLayout() {
        if (refreshLayout != null) return;
        RefreshFooter refreshFooter = new RefreshFooter(this);
        refreshFooter.setNoMore(false);
        refreshLayout = findViewById(zyxd.fish.yidui.R.id.dynamicPersonaRefresh);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            //下拉刷新
            currentPage = 1;
            // Resetting to page 1 makes initDynamic clear dataList before adding the response.
            refresh = true;
            request();
            // The header closes after one second whether or not the request has answered.
            refreshLayout.finishRefresh(1000);

        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            //加载更多
            refreshLayout.finishLoadMore(500);
            refresh = false;
            LogUtil.d("当前下拉的页码数:" + currentPage + " 总页码：" + totalPage);
            // Example: after page 2 of 3 arrives, currentPage is 3 and one more request runs;
            // after page 3 it is 4, so the footer switches to no-more.
            if (currentPage <= totalPage) {
                request();
                refreshFooter.setNoMore(false);
            } else {
                refreshFooter.setNoMore(true);
                LogUtil.d("首页数据 没有更多了");
            }

        });

        scrollListener();
        refreshFooter.setNoMore(false);
        refreshLayout.setRefreshFooter(refreshFooter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag first means later resumes do not reload again.
        if (update) {
            update = false;
            currentPage = 1;
            request();
        }
    }

    private void request() {//动态数据请求
        // Failures are only logged; the list and the page counter stay as they were.
        RequestDynamicMine.getInstance().request(CacheData.INSTANCE.getMUserId(), currentPage, new RequestCallback() {
            @Override
            public void onFail(String msg, int code, int statusCode) {
                LogUtil.d("动态数据:" + msg);
            }

            @Override
            public void onSuccess(Object o, String msg, int code, int statusCode) {
                initDynamic((PersonaDynamicRespondList) o);
            }
        });
    }


    private void initDynamic(PersonaDynamicRespondList list) {
        // pageSize is taken as the total page count, and pageNum as the page just returned.
        totalPage = list.getPageSize();//总页数
        currentPage = list.getPageNum();
        List<PersonaDynamicRespond> items = list.getItems();
        // Page 1 replaces the list and later pages append. Example: a refresh returns pageNum 1
        // with 10 items, so the list becomes exactly those 10 and currentPage becomes 2.
        if (currentPage == 1) dataList.clear();
        currentPage++;
        dataList.addAll(items);
        LogUtil.d("媒体信息，个数：" + items.size() + "  allSize:" + dataList.size());
        // The empty-state view shows only when the merged list is empty.
        setBg(dataList.size() == 0);
        // The adapter is built once, on the first response, with the shared list, the OSS prefix,
        // the user id, the delete and video callbacks, and this activity as the like callback.
        if (adapter == null) {
            adapter = new DynamicMineAdapter(dataList, CacheData.INSTANCE.getMOssPath(), CacheData.INSTANCE.getMUserId(),
                    msgCallback(), getVideoCallback(), this,
                    this);
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }


    private MsgCallback msgCallback() {
        // Called by the adapter with the index of a post to drop.
        return index -> {
            if (dataList != null) {
                if (dataList.size() > index) {
                    dataList.remove(index);
                    adapter.notifyDataSetChanged();
                    // Example: with three posts, removing index 2 leaves two, so the list scrolls
                    // to position 1, the new last item.
                    if (dataList.size() > (index - 1)) {//移除最后一个 则回退到上个位置
                        //定位到正确位置
                        if (recyclerView != null) {
                            recyclerView.scrollToPosition(index - 1);
                        }
                    }
                }
                // Shows the empty-state view once the last post is removed.
                if (dataList.size() == 0) {
                    setBg(true);
                }
            }
        };
    }

    private MyVideoCallback getVideoCallback() {
        // The same callback goes to the adapter and to MyVideoManager.playVideo2, so a tap from
        // either opens the full-screen dialog.
        return (me, url, position) -> playVideo(me, url, position);
    }

    /**
     * 点击开始播放视频
     */
    private void playVideo(FixedTextureVideoView me, String url, int position) {
        LogUtil.d("视频链接：" + url);
        AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_ViewV_InMyMomentsList");
        // The dialog receives the url and the adapter position.
        MyVideoDialog myVideoDialog = new MyVideoDialog(this, url, position);
        myVideoDialog.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 means the post went through; the sendtype extra in data picks the banner wording.
        if (resultCode == 101) { //成功
            if (data != null) {
                // Re-arms the banner: ticks count again from 0 and the bar starts empty.
                sendpd = true;
                dynamic_top.setVisibility(View.VISIBLE);
                time = 0;

                dynamic_upload_img.setImageResource(R.mipmap.upload_ic);
                dynamic_upload_text.setTextColor(Color.parseColor("#999999"));
                dynamic_upload_text.setText("正在发布中");
                dynamic_nine_probar.setProgress(0);
                // 500 ms at a 5 ms interval gives on the order of 100 ticks, so time walks the bar
                // toward 100 before onFinish sets it exactly.
                CountDownTimer countDownTimer = new CountDownTimer(500, 5) {
                    @Override
                    public void onTick(long l) {
                        Log.e("dynaaa", l + "");
                        if (sendpd) {
                            time++;
                            dynamic_nine_probar.setProgress(time);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // sendtype 2 shows the "awaiting review" variant; any other value,
                        // including a missing extra, shows plain success.
                        if (data.getIntExtra("sendtype", 0) == 2) {
                            if (sendpd) {
                                // Clearing sendpd stops tick counting and marks the result as
                                // shown.
                                sendpd = false;
                                dynamic_upload_img.setImageResource(R.mipmap.upload_success_icon);
                                dynamic_upload_text.setTextColor(Color.parseColor("#FF6A6A"));
                                dynamic_upload_text.setText("上传成功,等待审核");
                                dynamic_nine_probar.setProgress(100);
                                // An unqualified start() inside the anonymous timer resolves to
                                // CountDownTimer.start, not the activity's start(), so the timer
                                // runs another 500 ms. With sendpd now false the ticks do nothing,
                                // and the second onFinish hides the banner.
                                start();
                            } else {
                                dynamic_top.setVisibility(View.GONE);
                            }
                        } else {
                            if (sendpd) {
                                sendpd = false;
                                dynamic_upload_img.setImageResource(R.mipmap.upload_success);
                                dynamic_upload_text.setTextColor(Color.parseColor("#999999"));
                                dynamic_upload_text.setText("发布成功");
                                dynamic_nine_probar.setProgress(100);
                                start();
                            } else {
                                dynamic_top.setVisibility(View.GONE);
                            }
                        }

                    }
                }.start();

            }
        } else if (resultCode == 102) {//发动失败
            // Failure shows the error state with the retry label and close button and fills the
            // bar to 100; no timer runs and data is not read.
            dynamic_top.setVisibility(View.VISIBLE);
            dynamic_upload_img.setImageResource(R.mipmap.upload_err);
            dynamic_upload_text.setText("发布失败");
            dynamic_upload_text2.setText("重发");
            dynamic_upload_text2.setVisibility(View.VISIBLE);
            dynamic_upload_close.setVisibility(View.VISIBLE);
            dynamic_nine_probar.setProgress(100);

        }
    }

    /**
     * recyclerView滚动监听  判断视频是否进入可视区域
     */
    private void scrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so the check runs once when scrolling
                // stops, not on every frame.
                if (newState == 0 && manager instanceof LinearLayoutManager) {//确认滑动停止
                    LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                    int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    int visibleItems = lastItemPosition - firstItemPosition;
                    // position starts one before the first visible item and is incremented at the
                    // top of the loop, so it equals firstItemPosition + i, the adapter position of
                    // child i.
                    int position = firstItemPosition - 1;
                    // Reset on each pass. It becomes true once a video is kept or started, and any
                    // later visible video in the same pass then ends the loop.
                    isPlayVideo = false;
                    boolean isHaveVideo = false;
                    for (int i = 0; i <= visibleItems; i++) {
                        position++;
                        ViewGroup parentView = (ViewGroup) layoutManager.getChildAt(i);
                        if (parentView == null) continue;
                        FixedTextureVideoView videoView = parentView.findViewById(R.id.dynamicMineVideoIv);
                        if (videoView == null) continue;
                        // An item counts as visible while no more than half of it is above the top
                        // bar and its middle is above the screen bottom. Example: item 600 px,
                        // screen 2000 px, top bar 200 px gives itemScope -300 and endY 1500, so
                        // startY -250 plays and startY 1600 stops.
                        int itemScope = -parentView.getMeasuredHeight() / 2;
                        isHaveVideo = true;
                        int[] location = new int[2];
                        parentView.getLocationOnScreen(location);//itemView在窗口里面的位置
                        int startY = location[1] - AppUtil.getTopHeight(DynamicMinePage.this);
                        int endY = AppUtils.getHeightPx(DynamicMinePage.this) - AppUtil.getTopHeight(DynamicMinePage.this) - parentView.getMeasuredHeight() / 2;
                        if (startY >= itemScope && startY <= endY) {//可视范围内
                            // If the adapter reports this item as already playing, nothing is
                            // changed and the pass ends.
                            if (adapter.isPlayIng(i)) {
                                LogUtil.d("视频状态 第一项视频正在播放");
                                break;
                            } else if (position == playPosition) {
                                isPlayVideo = true;
                                videoView.setVisibility(View.VISIBLE);
                                LogUtil.d("视频状态：视频正在播放");
                                adapter.setPlayVideoPosition(playPosition);
                                break;
                            } else {
                                // Reached when playMyVideo already ran earlier in this pass, so
                                // only the first qualifying video starts.
                                if (isPlayVideo) {//视频已经播放，
                                    LogUtil.d("视频状态：视频已经加载播放");
                                    adapter.setPlayVideoPosition(playPosition);
                                    break;
                                } else {//新播放视频
                                    // Guards position against the list size before the post is
                                    // read.
                                    if (dataList != null && position < dataList.size()) {
                                        PersonaDynamicRespond respond = dataList.get(position);
                                        if (respond != null) {
                                            playPosition = position;
                                            LogUtil.d("视频状态：加载播放新视频");
                                            adapter.setPlayVideoPosition(playPosition);
                                            // Passes the width and height stored in the adapter as
                                            // the target video size.
                                            playMyVideo(parentView, videoView, respond, adapter.getVideoSize()[0], adapter.getVideoSize()[1]);
                                        }
                                    }
                                }
                            }
                        } else {//不可见 隐藏界面
                            // When the item that scrolled out is the tracked one, its player is
                            // released; the adapter is told to stop that position either way.
                            if (playPosition == position) {//移除了播放中的视频
                                playPosition = -1;
                                isPlayVideo = false;
                                closeVideo();
                            }
                            adapter.stopVideo(position);
                        }
                    }
                    // No visible child had a video view, so any tracked player is released.
                    if (!isHaveVideo) {//当前页面中无外显视频content。全部删除
                        playPosition = -1;
                        isPlayVideo = false;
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
     * 关闭视频界面
     */
    private void closeVideo() {
        if (videoRef != null) {
            FixedTextureVideoView videoView = videoRef.get();
            if (videoView != null) {
                // Stops the player, then hides it so the item's cover shows again.
                isPlayVideo = false;
                videoView.pause();
                videoView.stopPlayback();
                videoView.setVisibility(View.GONE);
            }
            // Dropping both references means the next call cannot act on a stale view.
            videoRef.clear();
            videoRef = null;
        }
        if (videoBgContainerRef != null) {
            FrameLayout bgView = videoBgContainerRef.get();
            if (bgView != null) {
                // Shows the cover container again, since playback hides it.
                bgView.setVisibility(View.VISIBLE);
            }
            videoBgContainerRef.clear();
            videoBgContainerRef = null;
        }
    }

    /**
     * 开始播放视频
     */
    private void playMyVideo(View parentView, FixedTextureVideoView videoView, PersonaDynamicRespond respond, int widthNew, int heightNew) {
        // Only one inline player runs at a time, so the previous one is released first.
        closeVideo();
        isPlayVideo = true;
        WeakReference<FrameLayout> myRef = null;
        FrameLayout videoContainer = parentView.findViewById(R.id.dynamicMineVideoBgContainer);
        if (videoContainer != null) myRef = new WeakReference<>(videoContainer);
        // The references are recorded before the proxy check, so closeVideo can still reset these
        // views when playback does not start.
        videoBgContainerRef = myRef;
        videoRef = new WeakReference<>(videoView);
        // Without a proxy, playback is skipped while isPlayVideo stays true and the references
        // stay set.
        if (MyVideoManager.getInstance().getProxy(this) == null) return;
        // The first entry of the post's images is used as the playback path, made absolute by
        // getPicUrl.
        String url = getPicUrl(respond.getImages().get(0));
        LogUtil.d("可见的第一个视图:" + url);
        MyVideoManager.getInstance().playVideo2(this, videoView, url, getVideoCallback(), widthNew, heightNew, videoContainer);
    }

    //获取图片链接
    private String getPicUrl(String url) {
        String result;
        // A relative path gets the cached OSS prefix, or the source domain when that prefix is
        // empty. Example: prefix "P" and path "x.mp4" give "Px.mp4".
        if (TextUtils.isEmpty(CacheData.INSTANCE.getMOssPath())) {
            result = DataUtil.getSourceDomain(ZyBaseAgent.getApplication()) + url;
        } else {
            result = CacheData.INSTANCE.getMOssPath() + url;
        }
        LogUtil.d("加载的图片哈哈哈:" + result);
        return result;
    }

    @Override
    public void onUpdate(Long fromId, String dynicId, int position) {
        // Sends a like for the current user and this post, with the position carried in the
        // request; getlikeDynamicSuccess is empty, so nothing on screen changes here.
        homePresenter.getlikeDynamic(new likeDynamicRequest(CacheData.INSTANCE.getMUserId(), dynicId, position));
    }

    /**
     * These HomeContract.View callbacks down to getlikeDynamicSuccess all have empty bodies, so
     * the presenter's results cause no change on this screen.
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

    /**
     * Empty; the timer's start() calls in onActivityResult resolve to CountDownTimer.start
     * instead.
     */
    @Override
    public void start() {

    }

    @Override
    public void getVersionInfoSuccess(VersionInfo data) {

    }

    @Override
    public void getVersionInfoSuccess2(VersionInfo data) {

    }

    @Override
    public void sendChatUpListSuccess(refreshHello data) {

    }

    @Override
    public void getChatUpListSuccess(ChatUpUserList data) {

    }

    @Override
    public void sendChatUpListV2Success(refreshHello data) {

    }

    @Override
    public void getChatUpListSuccess2(ChatUpUserList getChatUpListSuccess2) {

    }

    @Override
    public void getQuickAccostUserSuccess(QuickAccostUserResult data) {

    }

    @Override
    public void followSuccess() {

    }

    @Override
    public void getbannerListSuccess(bannerList data, int videoCallList) {

    }

    @Override
    public void getImSigSuccess(ImSig data) {

    }

    @Override
    public void getImSigSuccess2(ImSig getImSigSuccess2) {

    }

    @Override
    public void getHelloCfgSuccess(HelloCfgList data) {

    }

    @Override
    public void getHelloCfgV2Success(HelloCfgList helloCfgV2Success) {

    }

    @Override
    public void getdynamicPlazaSuccess(PersonaDynamicRespondList data) {

    }

    @Override
    public void getrefreshHelloSuccess(refreshHello data) {

    }

    @Override
    public void getVideoEffectCfgSuccess(HelloCfgList data) {

    }

    @Override
    public void getrefreshVideoEffectSuccess(refreshHello data) {

    }

    @Override
    public void startUpdate(String VERSION_NAME) {

    }

    @Override
    public void uploadHeartSuccess(int heartTime, boolean isEffect) {

    }

    @Override
    public void uploadHeartFail() {

    }

    @Override
    public void getsyncUserStartAppSuccess(refreshHello data) {

    }

    @Override
    public void showError(int errorType, int showType, String errMsg) {

    }

    @Override
    public void getlikeDynamicSuccess(refreshHello data) {

    }
    private void setBg(boolean isShow) {
        // Switches the empty-state layout between visible and gone.
        bg.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
