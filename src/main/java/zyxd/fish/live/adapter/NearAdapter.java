/*
 * Feeds a RecyclerView home list in which adapter position 0 is a banner carousel and each later
 * position is a row of two user cards, with row n drawing list entries 2n-1 and 2n. Binding a row
 * sizes its cards from the screen width and fills in the name, age, online state, follow icon and
 * photo. It may also start one preview video once a layout pass shows the card inside the screen
 * bounds that AppUtil gives. Clicking a card opens that user's profile and keeps weak references
 * to the card's follow views, so updateFollowView can change them later. playPosition and
 * playingVideo are shared by all rows, so only one video starts until closeVideo resets them.
 */
package zyxd.fish.live.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callenia.baselibrary.bean.Follow;
import com.callenia.baselibrary.bean.OnlineUserInfo;
import com.callenia.baselibrary.bean.banner;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SystemUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.mvp.presenter.FindPresenter;
import zyxd.fish.live.trakerpoint.TrackerPoint;
import zyxd.fish.live.ui.view.FixedTextureVideoView;
import zyxd.fish.live.ui.view.MyImageView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.CornerViewUtil;
import zyxd.fish.live.utils.FpShadowLayout;
import zyxd.fish.live.utils.MFGT;

public class NearAdapter extends RecyclerView.Adapter<NearAdapter.VH> implements View.OnClickListener {
    /**
     * Cached user count that loadData uses as its bound. onBindViewHolder refreshes it from
     * mUserList on every bind, because the list is held by reference and can change size after
     * construction.
     */
    private int dataSize = 0;

    /**
     * The caller's list is stored without copying, so changes the caller makes to it appear after
     * the next bind.
     */
    private List<OnlineUserInfo> mUserList;
    private List<banner> mBannerList;
    /**
     * Follow icon and count of the last card clicked. They are held weakly, so keeping them here
     * does not stop those views from being collected.
     */
    private WeakReference<ImageView> followIvRef;
    private WeakReference<TextView> followTvRef;
    /**
     * View type for adapter position 0; getItemViewType returns 1 for every other position.
     */
    private final int VIEW_TYPE_HEAD = 0;
    /**
     * Width in px of one card. initSize sets it and playVideo passes it as the video size, and it
     * stays 0 until some row has been bound.
     */
    private int itemWidth;
    //当前正在播放的视频的位置
    private int playPosition = -1;
    /**
     * Set once a layout callback starts a preview. Any later callback from loadVideo then returns
     * early, so only one video starts until closeVideo clears this flag.
     */
    private boolean playingVideo = false;

    public NearAdapter(List<OnlineUserInfo> list, List<banner> banner) {
        // list.size() is called at once, so a null user list throws here. The banner list is only
        // read later, by initBanner.
        LogUtil.d("加载数据123：" + list.size());
        this.mUserList = list;
        dataSize = list.size();
        this.mBannerList = banner;
    }

    /**
     * Gives the banner 9dp side and bottom margins, then attaches an indicator, a 3000 ms
     * auto-turn and a FindBannerAdapter over mBannerList. It runs again on every bind of position
     * 0.
     */
    private void initBanner(NearAdapter.VH holder) {
        if (null == holder) {
            return;
        }
        final Banner banner = holder.banner;
        final int marginSdp = AppUtils.dip2px(9);
        // The cast assumes the banner's parent is a LinearLayout. Any other parent type would
        // throw ClassCastException here, outside the try block.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) banner.getLayoutParams();
        llp.rightMargin = marginSdp;
        llp.leftMargin = marginSdp;
        llp.bottomMargin = marginSdp;
        banner.setLayoutParams(llp);
        // Any exception while building the indicator or adapter is printed and swallowed, so a
        // failure leaves the banner unconfigured instead of ending the bind with a crash.
        try {
            IndicatorView indicatorView = new IndicatorView(ZyBaseAgent.getApplication())
                    .setIndicatorColor(Color.parseColor("#cccccc"))
                    .setIndicatorSelectorColor(Color.WHITE);
            LogUtil.d("加载banner");
            FindBannerAdapter bannerAdapter = new FindBannerAdapter(R.layout.find_banner_view, mBannerList);
            banner.setIndicator(indicatorView);
            banner.setAutoTurningTime(3000);
            banner.setAdapter(bannerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes one two-card row. Each card gets half the screen width less 8dp on each side, a square
     * photo and video area of that width, and a bottom panel that fills the rest of a card with a
     * 180:231 width-to-height ratio. Example: if dip2px scales by 3 on a 1080 px screen, the
     * margin is 24, picWidth is (1080-48)/2 = 516, and the panel is 693*516/540 - 516 = 662 - 516
     * = 146 px in integer math.
     */
    private void initSize(NearAdapter.VH holder) {
        if (null == holder) {
            return;
        }
        final int margin = AppUtils.dip2px(8);
        final int totalSdpWidth = SystemUtil.getWidthPx(ZyBaseAgent.getActivity()) - 2 * margin;
        final int picWidth = totalSdpWidth / 2;
        int oriPhotoWidth = 180;
        // The code multiplies before it divides to keep precision in integer math. Subtracting
        // picWidth removes the square photo part, which leaves only the bottom panel's height.
        final int picBottomHeight = AppUtils.dip2px(231) * picWidth / AppUtils.dip2px(oriPhotoWidth) - picWidth;
        this.itemWidth = picWidth;

        RelativeLayout.LayoutParams shadowLp1 = (RelativeLayout.LayoutParams) holder.shadowOne.getLayoutParams();
        shadowLp1.width = picWidth;
        // The left card takes the left screen margin and the right card below takes the right
        // margin, so the two halves share the width between those margins.
        shadowLp1.leftMargin = margin;
        holder.shadowOne.setLayoutParams(shadowLp1);

        FrameLayout.LayoutParams oneSdpPhotoLp = (FrameLayout.LayoutParams) holder.photoOne.getLayoutParams();
        oneSdpPhotoLp.height = picWidth;
        holder.photoOne.setLayoutParams(oneSdpPhotoLp);

        FrameLayout.LayoutParams videoSdpOneLp = (FrameLayout.LayoutParams) holder.videoOne.getLayoutParams();
        videoSdpOneLp.height = picWidth;
        holder.videoOne.setLayoutParams(videoSdpOneLp);

        LinearLayout.LayoutParams oneSdpContainerLp = (LinearLayout.LayoutParams) holder.oneBottomContainer.getLayoutParams();
        oneSdpContainerLp.height = picBottomHeight;
        holder.oneBottomContainer.setLayoutParams(oneSdpContainerLp);

        float intDp = 18;
        CornerViewUtil.setRadius(holder.oneBottomContainer, new float[]{0, 0, 0, 0, intDp, intDp, intDp, intDp});

        RelativeLayout.LayoutParams shadowLp2 = (RelativeLayout.LayoutParams) holder.shadowTwo.getLayoutParams();
        shadowLp2.width = picWidth;
        shadowLp2.rightMargin = margin;
        holder.shadowTwo.setLayoutParams(shadowLp2);

        FrameLayout.LayoutParams twoSdpPhotoLp = (FrameLayout.LayoutParams) holder.photoTwo.getLayoutParams();
        twoSdpPhotoLp.height = picWidth;
        holder.photoTwo.setLayoutParams(twoSdpPhotoLp);

        FrameLayout.LayoutParams videoSdpTwoLp = (FrameLayout.LayoutParams) holder.videoTwo.getLayoutParams();
        videoSdpTwoLp.height = picWidth;
        holder.videoTwo.setLayoutParams(videoSdpTwoLp);

        LinearLayout.LayoutParams twoSdpContainerLp = (LinearLayout.LayoutParams) holder.twoBottomContainer.getLayoutParams();
        twoSdpContainerLp.height = picBottomHeight;
        holder.twoBottomContainer.setLayoutParams(twoSdpContainerLp);

        CornerViewUtil.setRadius(holder.twoBottomContainer, new float[]{0, 0, 0, 0, intDp, intDp, intDp, intDp});
    }

    /**
     * Fills the two cards of an adapter row from list indices position*2-1 and position*2; for
     * example, row 1 reads indices 1 and 2, and row 3 reads 5 and 6. Each card is filled only
     * while its index is below dataSize.
     */
    private void loadData(NearAdapter.VH holder, int position) {
        if (null == holder) {
            return;
        }
        int p1 = position * 2 - 1;
        int p2 = position * 2;

        // When the first index is past the end, no view of the first card is reset here, so a
        // recycled holder keeps what it showed before.
        if (p1 < dataSize) {
            OnlineUserInfo user1 = mUserList.get(p1);
            holder.nickNameOne.setText(user1.getNickname());
            holder.oneContainer.setVisibility(View.VISIBLE);
            holder.ageOne.setText(user1.getAge() + "岁");
            // The count view receives the user's signature text. updateFollowView and the like
            // click later parse this same text as a number.
            holder.followOneNum.setText(user1.getSignature());

            setContentClickListener(holder, user1, 1);
            updateOnLineState(holder.onLineOneStateTv, holder.offLineOneStateTv, user1.getOnlineState(), holder.offlineBgOne);
            setFollowState(holder.likeOne, holder.followOneNum, user1, user1.getFollowState());

            CornerViewUtil.loadCustomCorner(ZyBaseAgent.getApplication(), holder.photoOne, user1.getAvatar(), 6, true, true, false, false);

            // The city slot shows the lastLoginTime string. An empty value hides both the text and
            // the address icon, and a non-empty one shows them again, which recycled holders need.
            String city1 = user1.getLastLoginTime();
            if (!TextUtils.isEmpty(city1)){
                holder.cityOne.setText(city1);
                holder.cityOne.setVisibility(View.VISIBLE);
                holder.addressIconOne.setVisibility(View.VISIBLE);
            }else{
                holder.cityOne.setVisibility(View.GONE);
                holder.addressIconOne.setVisibility(View.GONE);
            }

            // The list index, not the adapter position, is passed on as the play position.
            loadVideo(holder.videoOne, holder.photoOne, p1, user1.getVideoUrl(), user1.getUserId());
        }

        if (p2 < dataSize) {
            OnlineUserInfo user2 = mUserList.get(p2);
            holder.nickNameTwo.setText(user2.getNickname());
            holder.twoContainer.setVisibility(View.VISIBLE);
            // Shown again here because an earlier bind of this holder may have hidden it in the
            // else branch below.
            holder.shadowTwo.setVisibility(View.VISIBLE);
            holder.ageTwo.setText(user2.getAge() + "岁");
            holder.followTwoNum.setText(user2.getSignature());

            updateOnLineState(holder.onLineTwoStateTv, holder.offLineTwoStateTv, user2.getOnlineState(), holder.offlineBgTwo);
            setContentClickListener(holder, user2, 2);
            setFollowState(holder.likeTwo, holder.followTwoNum, user2, user2.getFollowState());

            CornerViewUtil.loadCustomCorner(ZyBaseAgent.getApplication(), holder.photoTwo, user2.getAvatar(), 6, true, true, false, false);
            String city2 = user2.getLastLoginTime();
            if (!TextUtils.isEmpty(city2)){
                holder.cityTwo.setText(city2);
                holder.cityTwo.setVisibility(View.VISIBLE);
                holder.addressIconOneTwo.setVisibility(View.VISIBLE);
            }else{
                holder.cityTwo.setVisibility(View.GONE);
                holder.addressIconOneTwo.setVisibility(View.GONE);
            }

            loadVideo(holder.videoTwo, holder.photoTwo, p2, user2.getVideoUrl(), user2.getUserId());
        } else {
            // INVISIBLE keeps the second card's space, so the first card stays in its left
            // half-width slot on an odd last row.
            holder.shadowTwo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts a preview only while no video is tracked and the user has a URL; otherwise it stops
     * any playback in this holder and shows the photo. The start waits for the next layout pass so
     * that the photo's position on screen is known.
     */
    private void loadVideo(final FixedTextureVideoView video, final MyImageView photo, int position, String videoUrl, long userId) {
        LogUtil.d("视频状态 初始化加载视频：" + position);
        // playPosition stays set after a start, so every later bind takes the else branch until
        // closeVideo runs, including a rebind of the card that is playing.
        if (playPosition == -1 && !TextUtils.isEmpty(videoUrl)) {
            photo.setVisibility(View.VISIBLE);
            video.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so its check runs once per bind. Cards
                    // bound before the same layout pass each register one, and playingVideo lets
                    // only the first card in range start.
                    video.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (playingVideo) {
                        return;
                    }
                    // y is measured from the bottom of a 54dp title bar plus the status bar, then
                    // compared with AppUtil's top and bottom limits for this photo.
                    int titleHeight = ScreenUtil.getPxByDp(54F) + AppUtil.getStatusBarHeight(ZyBaseAgent.getActivity());//标题部分所占高度
                    int[] point = new int[2];
                    photo.getLocationOnScreen(point);
                    int y = point[1] - titleHeight;
                    //在屏幕范围内才开始播放
                    int topOutY = AppUtil.getHomeTopOutY(photo);
                    int bottomOutY = AppUtil.getHomeBottomOutY(photo);
                    if (y >= topOutY && y <= bottomOutY) {
                        playingVideo = true;
                        playPosition = position;
                        video.setVisibility(View.VISIBLE);
                        // The video is sized by the photo's measured height. The photo is hidden
                        // only when the callback fires, so it covers the video until then.
                        AppUtil.playVideo(video, photo.getMeasuredHeight(), videoUrl, (MsgCallback) msg -> photo.setVisibility(View.GONE), userId);
                    }
                }
            });
        } else {
            if (video.isPlaying()) {
                video.pause();
                video.stopPlayback();
            }
            video.setVisibility(View.GONE);
            photo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Plays a video sized by itemWidth, which is 0 until initSize has run for at least one row.
     */
    public void playVideo(FixedTextureVideoView video, String url, MsgCallback msgCallback, long userId) {
        AppUtil.playVideo(video, itemWidth, url, msgCallback, userId);
    }

    /**
     * Shows the online label when the state equals the online text; otherwise it shows the state
     * string itself on a black rounded background. An empty or null state returns before any view
     * is touched, so a recycled card keeps its previous online display.
     */
    private void updateOnLineState(TextView onlineTv, TextView offlineTv, String onlineState, RelativeLayout relBg) {
        LogUtil.d("在线状态：" + onlineState);
        if (TextUtils.isEmpty(onlineState)) {
            return;
        }
        if ("在线".equals(onlineState)) {
            onlineTv.setVisibility(View.VISIBLE);
            offlineTv.setVisibility(View.GONE);
            relBg.setVisibility(View.GONE);
        } else {
            onlineTv.setVisibility(View.GONE);
            offlineTv.setVisibility(View.VISIBLE);
            offlineTv.setText(onlineState);
            relBg.setVisibility(View.VISIBLE);
            CornerViewUtil.setRadius(relBg, "#000000", "#000000", 1, 28.0F);
            // The background is sized to the text only after layout, because the text's measured
            // width and height are 0 until it has been measured.
            offlineTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    offlineTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) relBg.getLayoutParams();
                    // Skips a background whose layout params are not set yet. The cast also
                    // requires the background's parent to be a FrameLayout.
                    if (null == flp) {
                        return;
                    }
                    flp.width = offlineTv.getMeasuredWidth();
                    flp.height = offlineTv.getMeasuredHeight();
                    relBg.setLayoutParams(flp);
                }
            });
        }
    }

    /**
     * Sets the whole-card click for card 1 or card 2 of a row; any other p sets nothing. A click
     * stores that card's follow views in the weak references, opens the user's profile and sends a
     * tracking event.
     */
    private void setContentClickListener(final VH holder, final OnlineUserInfo user, int p) {
        switch (p) {
            case 1:
                holder.shadowOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only card one drops the references from an earlier click before making
                        // new ones.
                        clearView();
                        followTvRef = new WeakReference<>(holder.followOneNum);
                        followIvRef = new WeakReference<>(holder.likeOne);
                        FragmentActivity activity = ZyBaseAgent.getActivity();
                        // With no current activity, the references are still replaced, but no
                        // screen opens and no event is tracked.
                        if (activity != null) {
                            MFGT.INSTANCE.gotoUserInfoActivity(activity, user.getUserId());
                            TrackerPoint.Singleton.INSTANCE.getInstance().track("CLICK_HOMEPAGE_COVER", "NearAdapter-点击首页封面", true);
                        }
                    }
                });
                break;
            case 2:
                holder.shadowTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        followTvRef = new WeakReference<>(holder.followTwoNum);
                        followIvRef = new WeakReference<>(holder.likeTwo);
                        FragmentActivity activity = ZyBaseAgent.getActivity();
                        if (activity != null) {
                            MFGT.INSTANCE.gotoUserInfoActivity(activity, user.getUserId());
                            TrackerPoint.Singleton.INSTANCE.getInstance().track("CLICK_HOMEPAGE_COVER", "NearAdapter-点击首页封面", true);
                        }
                    }
                });
                break;
        }
    }

    // 更新关注
    public void updateFollowView(int followState) {
        // Acts only when both references are set, and it skips a view that has already been
        // collected. State 0 shows the unliked icon, makes it clickable and subtracts one from the
        // count; state 1 shows the liked icon, disables it and adds one. Any other state changes
        // no view, but Constants.personFollowState is still reset to -1.
        if (null != followIvRef && null != followTvRef) {
            ImageView ivFollow = followIvRef.get();
            TextView tvFollow = followTvRef.get();
            switch (followState) {
                case 0://取消关注
                    if (null != ivFollow) {
                        ivFollow.setImageResource(R.mipmap.find_like2);
                        ivFollow.setClickable(true);
                    }
                    if (null != tvFollow) {
                        // The count is read back from the view's own text through AppUtils.toInt;
                        // for example, "12" with state 0 becomes "11", and with state 1 becomes
                        // "13".
                        String s = AppUtils.getStringByTv(tvFollow);
                        tvFollow.setText(String.valueOf(AppUtils.toInt(s) - 1));
                    }
                    break;
                case 1://关注
                    if (null != ivFollow) {
                        ivFollow.setImageResource(R.mipmap.find_like);
                        ivFollow.setClickable(false);
                    }
                    if (null != tvFollow) {
                        String s = AppUtils.getStringByTv(tvFollow);
                        tvFollow.setText(String.valueOf(AppUtils.toInt(s) + 1));
                    }
                    break;
            }
            Constants.personFollowState = -1;
        }
    }

    /**
     * Clears both references and sets followIvRef to null. That null alone makes updateFollowView
     * skip until the next card click sets both references again.
     */
    private void clearView() {
        if (null != followIvRef) {
            followIvRef.clear();
            followIvRef = null;
        }
        if (null != followTvRef) {
            followTvRef.clear();
            followTvRef.clear();
        }
    }

    /**
     * The icon shows liked only for state 1; any other value shows unliked. Only state 0 gets a
     * click handler, and every other state removes the handler and disables the icon, which also
     * undoes a handler left on a recycled view.
     */
    private void setFollowState(ImageView ivFollow, TextView tvFollowNum, final OnlineUserInfo user, int followState) {
        //关注状态
        if (followState == 1) {
            ivFollow.setImageResource(R.mipmap.find_like);
        } else {
            ivFollow.setImageResource(R.mipmap.find_like2);
        }
        if (followState == 0) {
            // setOnClickListener also makes the view clickable again, so an icon disabled during
            // an earlier bind works for this user.
            ivFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrackerPoint.Singleton.INSTANCE.getInstance().track("CLICK_HOMEPAGE_LIKEBT", "点击首页封面喜欢用户-附近", true);
                    // The like is applied locally before the request is sent: the icon, the count
                    // plus one, and user.setFollowState(1). Because of that last step, a later
                    // rebind of this row shows the user as liked and attaches no handler.
                    Constants.updateMine = 1;
                    ivFollow.setImageResource(R.mipmap.find_like);
                    ivFollow.setClickable(false);
                    tvFollowNum.setText(String.valueOf(AppUtils.toInt(AppUtils.getStringByTv(tvFollowNum)) + 1));
                    user.setFollowState(1);
                    updateFollow(user.getUserId());
                }
            });
        } else {
            ivFollow.setOnClickListener(null);
            ivFollow.setClickable(false);
        }
    }

    /**
     * Sends a follow request for one user, using the cached own user id. Both outcomes are only
     * logged, so the local change made in setFollowState stays either way.
     */
    private void updateFollow(long followUserId) {
        FindPresenter presenter = new FindPresenter();
        long myId = CacheData.INSTANCE.getMUserId();
        final List<Long> followUserIds = new ArrayList<>(1);
        followUserIds.add(followUserId);
        LogUtil.d("我的id:" + myId + " followId:" + followUserId);
        Follow body = new Follow(myId, followUserIds);
        presenter.follow(ZyBaseAgent.getActivity(), body, new RequestCallback() {
            @Override
            public void onSuccess(Object obj, String msg, int code, int count) {
                LogUtil.d("关注用户成功：" + followUserId);
            }

            @Override
            public void onFail(String msg, int code, int count) {
                LogUtil.d("关注用户失败：" + followUserId);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The tag is unboxed as an int and used as a list index. Views other than FpShadowLayout
        // are ignored, and an index at or past the list size does nothing.
        if (view instanceof FpShadowLayout) {
            FpShadowLayout shadowLayout = (FpShadowLayout) view;
            int tag = (int) shadowLayout.getTag();
            if (mUserList != null && tag < mUserList.size()) {
                OnlineUserInfo user = mUserList.get(tag);
                FragmentActivity activity = ZyBaseAgent.getActivity();
                if (activity != null) {
                    MFGT.INSTANCE.gotoUserInfoActivity(activity, user.getUserId());
                    TrackerPoint.Singleton.INSTANCE.getInstance().track("CLICK_HOMEPAGE_COVER", "NearAdapter-点击首页封面", true);
                }
            }
        }
    }

    @Override
    public NearAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header is inflated with a null root, which drops its XML layout_ params, so
        // RecyclerView supplies defaults. Rows are inflated against the parent without being
        // attached, so their XML params are kept.
        if (viewType == VIEW_TYPE_HEAD) {
            View bannerView = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.home_banner_xml, null);
            return new NearAdapter.VH(bannerView);
        }
        View itemView = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.home_girl_item_view, parent, false);
        return new NearAdapter.VH(itemView);
    }

    @Override
    public void onBindViewHolder(NearAdapter.VH holder, int position) {
        // The count is refreshed before any branch runs, so loadData checks indices against the
        // list as it is now.
        dataSize = mUserList.size();
        LogUtil.d("加载数据 onBindViewHolder：" + position + " size:" + dataSize);
        if (position == 0) {
            initBanner(holder);
        } else {
            // initSize runs before loadData on every row bind, so itemWidth and the card sizes are
            // set before any video is started from this row.
            initSize(holder);
            loadData(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The result always equals size/2 + 1, because exactly one of the two checks adds one. For
        // example, 4 users give 3 items (the banner plus rows 1 and 2), 5 users also give 3, and 0
        // users give 1, the banner alone.
        int dataCount = mUserList.size();
        int itemCount = dataCount / 2;
        int mod = dataCount % 2;
        if (mod > 0) {
            itemCount++;
        }
        if (mod == 0) {
            itemCount += 1;
        }
        LogUtil.d("加载数据：getItemCount count:" + itemCount);
        return itemCount;
    }

    /**
     * Resets the play tracking so that the next bind of a card with a URL can start a preview
     * again. It does not stop a view that is already playing.
     */
    public void closeVideo() {
        this.playPosition = -1;
        this.playingVideo = false;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEAD;
        }
        return 1;
    }

    /**
     * Holds the view lookups for both layouts. In the banner layout the card fields come back
     * null, and in the card layout the banner field does, so only the fields that match the view
     * type may be used.
     */
    public static class VH extends RecyclerView.ViewHolder {
        private final Banner banner;

        private final RelativeLayout offlineBgOne;
        private final RelativeLayout offlineBgTwo;

        public final TextView cityOne;
        private final ImageView addressIconOne;
        public final TextView cityTwo;
        private final ImageView addressIconOneTwo;

        private final FixedTextureVideoView videoOne;
        private final FixedTextureVideoView videoTwo;

        public final TextView nickNameOne;
        public final TextView nickNameTwo;

        public final MyImageView photoOne;
        public final MyImageView photoTwo;

        public final LinearLayout oneContainer;
        public final LinearLayout twoContainer;

        public final RelativeLayout oneBottomContainer;
        public final RelativeLayout twoBottomContainer;

        public final TextView ageOne;
        public final TextView ageTwo;
        public final TextView followOneNum;
        public final TextView followTwoNum;

        public final FpShadowLayout shadowOne;
        public final FpShadowLayout shadowTwo;

        private final ImageView likeOne;
        private final ImageView likeTwo;
        public final TextView onLineOneStateTv;
        public final TextView onLineTwoStateTv;
        public final TextView offLineOneStateTv;
        public final TextView offLineTwoStateTv;

        public VH(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.home_banner);

            offlineBgOne = itemView.findViewById(R.id.offlineGirlOneBg);
            offlineBgTwo = itemView.findViewById(R.id.offlineGirlTwoBg);

            cityOne=itemView.findViewById(R.id.homeGirlCity);
            addressIconOne=itemView.findViewById(R.id.homeGirlAddress);
            cityTwo=itemView.findViewById(R.id.homeGirlTwoCity);
            addressIconOneTwo=itemView.findViewById(R.id.homeGirlTwoAddress);

            videoOne = itemView.findViewById(R.id.homeGirlVideoOne);
            videoTwo = itemView.findViewById(R.id.homeGirlVideoTwo);

            nickNameOne = itemView.findViewById(R.id.homeGirlOneNickName);
            nickNameTwo = itemView.findViewById(R.id.homeGirlTwoNickName);

            photoOne = itemView.findViewById(R.id.homeGirlOnePhoto);
            photoTwo = itemView.findViewById(R.id.homeGirlTwoPhoto);

            oneContainer = itemView.findViewById(R.id.homeGirlOneContainer);
            twoContainer = itemView.findViewById(R.id.homeGirlTwoContainer);

            oneBottomContainer = itemView.findViewById(R.id.homeOneBottomContainer);
            twoBottomContainer = itemView.findViewById(R.id.homeTwoBottomContainer);

            ageOne = itemView.findViewById(R.id.homeGirlOneYear);
            ageTwo = itemView.findViewById(R.id.homeGirlTwoYear);
            followOneNum = itemView.findViewById(R.id.homeGirlOneLikeNum);
            followTwoNum = itemView.findViewById(R.id.homeGirlTwoLikeNum);

            shadowOne = itemView.findViewById(R.id.shadowContainer);
            shadowTwo = itemView.findViewById(R.id.shadowTwoContainer);

            likeOne = itemView.findViewById(R.id.homeGirlOneLikeIcon);
            likeTwo = itemView.findViewById(R.id.homeGirlTwoLikeIcon);

            onLineOneStateTv = itemView.findViewById(R.id.homeGirlOneOnLineState);
            onLineTwoStateTv = itemView.findViewById(R.id.homeGirlTwoOnlineState);
            offLineOneStateTv = itemView.findViewById(R.id.homeGirlOneOffLineState);
            offLineTwoStateTv = itemView.findViewById(R.id.homeGirlTwoOffLineState);
        }
    }
}
