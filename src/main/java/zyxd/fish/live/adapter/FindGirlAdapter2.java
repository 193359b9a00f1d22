/*
 * A RecyclerView adapter that shows a list of online users two to a row, with an optional banner
 * row at position 0 when the banner list is non-empty. getItemCount and getItemViewType decide how
 * many rows there are and what kind each is, and onBindViewHolder passes each row to loadData.
 * loadData maps the row to a pair of user indices and fills both cards: avatar, price, nickname,
 * age, signature, privilege badge, like state and online state. Cards with a video cover can
 * autoplay one video; playPosition and playingVideo track that, and closeVideo resets them.
 * Clicking a card opens the user's profile and keeps weak references to that card's like views, so
 * that updateFollowView can adjust them later.
 */
package zyxd.fish.live.adapter;

import android.app.Activity;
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
import com.callenia.baselibrary.utils.GlideUtil;
import com.callenia.baselibrary.utils.LogUtil;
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
import zyxd.fish.live.ui.view.MyRoundImageView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.CornerViewUtil;
import zyxd.fish.live.utils.FpShadowLayout;
import zyxd.fish.live.utils.MFGT;

/**
 * Also acts as a click listener for FpShadowLayout views whose tag holds a user index; see
 * onClick.
 */
public class FindGirlAdapter2 extends RecyclerView.Adapter<FindGirlAdapter2.VH> implements View.OnClickListener {

    /**
     * getItemViewType returns only BANNER or CONTENT, so the HEAD branch in onCreateViewHolder is
     * reached only if a caller passes type 0 directly.
     */
    private final int VIEW_TYPE_HEAD = 0;
    private final int VIEW_TYPE_CONTENT = 1;
    private final int VIEW_TYPE_BANNER = 2;
    /**
     * The caller's list is stored by reference, so the caller's later changes show up on the next
     * bind.
     */
    private List<OnlineUserInfo> mUserList;
    /**
     * Cached user count, refreshed in onBindViewHolder so that loadData's bounds checks match the
     * current list.
     */
    private int dataSize;
    private List<banner> mBannerList;
    /**
     * Row index of the video started by autoplay; -1 means none has started yet, which is the only
     * state in which loadVideo tries to autoplay.
     */
    private int playPosition = -1;
    /**
     * Set once an autoplay starts, so that layout listeners still pending from other cards return
     * without playing a second video.
     */
    private boolean playingVideo = false;

    /**
     * mUserList must not be null, because its size is read here.
     */
    public FindGirlAdapter2(List<OnlineUserInfo> mUserList, List<banner> mBannerList) {
        this.mUserList = mUserList;
        dataSize = this.mUserList.size();
        this.mBannerList = mBannerList;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_BANNER) {
            // The banner layout is inflated without a parent, so the layout params of its XML root
            // are not applied.
            View inflate = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.home_banner_xml, null);
            return new VH(inflate);
        } else {
            if (viewType == VIEW_TYPE_HEAD) {
                View inflate = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.banner_screen_view, parent, false);
                return new VH(inflate);
            }
            View inflate = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.home_girl_adapter_item_view, parent, false);
            return new VH(inflate);
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (mUserList != null && mUserList.size() > 0) {
            int size = mUserList.size();
            if (size % 2 == 0) { //2条数据一排处理
                itemCount = size / 2;
            } else {
                itemCount = size / 2 + 1;
            }
        }

        if (mBannerList != null && mBannerList.size() > 0) {
            itemCount++;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && mBannerList != null && mBannerList.size() > 0) {
            return VIEW_TYPE_BANNER;
        } else {
            return VIEW_TYPE_CONTENT;
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        dataSize = mUserList.size();
        loadData(holder, position);
    }

    /**
     * 加载布局
     */
    private void loadData(VH holder, final int position) {
        if (holder == null) {
            return;
        }
        if (getItemViewType(position) == VIEW_TYPE_BANNER) {
            initBanner(holder);
            return;
        }

        // Converts the adapter position to a user-row index. With a banner, position 1 becomes row
        // 0.
        int pos = position;
        if (mBannerList != null && mBannerList.size() > 0) { //如果banner存在
            pos = position - 1;
        }
        // Holders are recycled, so both cards are reset first. A card with no user stays INVISIBLE
        // rather than GONE, so a lone left card keeps its half-width slot.
        holder.parentOne.setVisibility(View.INVISIBLE);
        holder.iv1.setVisibility(View.VISIBLE);
        holder.video1.setVisibility(View.GONE);
        holder.privilege1.setVisibility(View.GONE);
        holder.parentTwo.setVisibility(View.INVISIBLE);
        holder.iv2.setVisibility(View.VISIBLE);
        holder.video2.setVisibility(View.GONE);
        holder.privilege2.setVisibility(View.GONE);
        /** 加载数据*/
        if (pos * 2 < dataSize) {  //设置左边那个条目数据
            final int curPos = pos * 2;
            holder.parentOne.setVisibility(View.VISIBLE);
            OnlineUserInfo onlineUserInfo = mUserList.get(curPos);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.iv1, onlineUserInfo.getAvatar(), R.drawable.default_girl_icon);
            initVoice(onlineUserInfo, holder.voiceOneBg, holder.voiceOne);
            // Both branches set the margin explicitly, so a recycled card never keeps a margin
            // from a previous bind.
            if (curPos == 1) {
                setTopMargin(holder.parentOne, 7);
            } else {
                setTopMargin(holder.parentOne, 0);
            }
            String video = onlineUserInfo.getCover(); //视频地址
            // The row index, not the user index, is passed to loadVideo, so both cards in a row
            // report the same play position.
            if (!TextUtils.isEmpty(video)) {
                loadVideo(holder.video1, holder.iv1, pos, video, onlineUserInfo.getUserId());
            } else {
                holder.iv1.setVisibility(View.VISIBLE);
                holder.video1.setVisibility(View.GONE);
            }
            setNickName(onlineUserInfo, holder.name1, holder.nameVip1);
            holder.age1.setText(onlineUserInfo.getAge() + "岁");
            holder.fans1.setText(onlineUserInfo.getSignature());
            setPrivilegeIcon(onlineUserInfo, holder.privilege1);
            // Type 1 binds the left card's click to this user and its own like views.
            setContentClickListener(holder, onlineUserInfo, 1);
            // The like handling uses the current Activity from ZyBaseAgent, which updateFollow
            // needs for its request.
            setFollowState(ZyBaseAgent.getActivity(), holder.likeIcon1, holder.fans1, onlineUserInfo, onlineUserInfo.getFollowState());
            onlineState(onlineUserInfo.getOnlineState(), holder.online1, holder.offline1, holder.offlineParent1, holder.offlineBg1);
        }
        if (pos * 2 + 1 < dataSize) { //设置右边那个条目数据
            // Mirrors the left-card block, using the right card's views and click type 2.
            final int curPos2 = pos * 2 + 1;
            holder.parentTwo.setVisibility(View.VISIBLE);
            OnlineUserInfo onlineUserInfo1 = mUserList.get(curPos2);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.iv2, onlineUserInfo1.getAvatar(), R.drawable.default_girl_icon);
            initVoice(onlineUserInfo1, holder.voiceTwoBg, holder.voiceTwo);
            if (curPos2 == 2) {
                setTopMargin(holder.parentTwo, 7);
            } else {
                setTopMargin(holder.parentTwo, 0);
            }
            String video = onlineUserInfo1.getCover(); //视频地址
            // As on the left, a cover URL hands the card to loadVideo; otherwise the still avatar
            // is shown.
            if (!TextUtils.isEmpty(video)) {
                loadVideo(holder.video2, holder.iv2, pos, video, onlineUserInfo1.getUserId());
            } else {
                holder.iv2.setVisibility(View.VISIBLE);
                holder.video2.setVisibility(View.GONE);
            }
            setNickName(onlineUserInfo1, holder.name2, holder.nameVip2);
            holder.age2.setText(onlineUserInfo1.getAge() + "岁");
            holder.fans2.setText(onlineUserInfo1.getSignature());
            setPrivilegeIcon(onlineUserInfo1, holder.privilege2);
            setContentClickListener(holder, onlineUserInfo1, 2);
            setFollowState(ZyBaseAgent.getActivity(), holder.likeIcon2, holder.fans2, onlineUserInfo1, onlineUserInfo1.getFollowState());
            onlineState(onlineUserInfo1.getOnlineState(), holder.online2, holder.offline2, holder.offlineParent2, holder.offlineBg2);
        }
    }

    /**
     * 在头条位显示轮播图
     */
    private void initBanner(VH holder) {
        if (holder == null) {
            return;
        }
        Banner banner = holder.banner;
        // Any exception from the banner setup is caught and printed, so a failing banner does not
        // stop the list from binding.
        try {
            /** banner的样式设置*/
            IndicatorView indicatorView = new IndicatorView(ZyBaseAgent.getApplication())
                    .setIndicatorColor(Color.parseColor("#cccccc"))
                    .setIndicatorSelectorColor(Color.WHITE);
            if (mBannerList != null) {
                if (mBannerList.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                } else {
                    banner.setVisibility(View.GONE);
                }
            } else {
                banner.setVisibility(View.GONE);
            }
            FindBannerAdapter findBannerAdapter = new FindBannerAdapter(R.layout.find_banner_view, mBannerList);
            banner.setIndicator(indicatorView);
            // Auto-turn interval in milliseconds, so the slides advance every 3 seconds.
            banner.setAutoTurningTime(3000); //间隔
            banner.setAdapter(findBannerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the user's score as a price label. A score of zero or below hides the whole label
     * background.
     */
    private void initVoice(OnlineUserInfo onlineUserInfo, final LinearLayout voiceOneBg, final TextView voiceOne) {
        final int price = onlineUserInfo.getScore();
        if (price > 0) {
            voiceOne.setText(String.valueOf(price));
            voiceOneBg.setVisibility(View.VISIBLE);
        } else {
            voiceOneBg.setVisibility(View.GONE);
        }
    }

    /**
     * 设置用户昵称
     */
    private void setNickName(OnlineUserInfo info, TextView name, TextView vipTv) {
        LogUtil.d("FindGirl在线--是否SVip--" + info.isSvip() + "--用户：" + info.getUserId() + "--是否Vip--" + info.isVip());
        AppUtil.setVipNickNameFive(info.isVip(), info.getNickname(), name,vipTv,info.isSvip());
    }

    //设置尊贵标签
    private void setPrivilegeIcon(OnlineUserInfo info, ImageView privilege) {
        LogUtil.d("是否优质用户--findGirl在线--" + info.isPrivilege() + "用户：" + info.getUserId());
        if (info.isPrivilege()) {
            privilege.setVisibility(View.VISIBLE);
        } else {
            privilege.setVisibility(View.GONE);
        }
    }

    /**
     * 设置背景
     */
    private void onlineState(String onlineState, TextView onLine, TextView offLine, FrameLayout offlineParent, final RelativeLayout offlineBg) {
        if (TextUtils.isEmpty(onlineState)) {
            return;
        }
        if (onlineState.contains("在线")) {
            onLine.setVisibility(View.VISIBLE);
            offlineParent.setVisibility(View.GONE);
        } else {
            onLine.setVisibility(View.GONE);
            offlineParent.setVisibility(View.VISIBLE);
            offLine.setText(onlineState);
            // The background is rounded here, then sized to the measured offline text once layout
            // has run.
            CornerViewUtil.setRadius(offlineBg, "#000000", "#000000", 1, 28f);
            offLine.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so it runs only once per bind instead of
                    // on every layout pass.
                    offLine.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The cast requires offlineBg's parent to be a FrameLayout; a null params
                    // object skips the resize.
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) offlineBg.getLayoutParams();
                    if (lp != null) {
                        lp.width = offLine.getMeasuredWidth();
                        lp.height = offLine.getMeasuredHeight();
                        offlineBg.setLayoutParams(lp);
                    }
                }
            });
        }
    }


    /**
     * The value is in dp and is converted with dip2px. The card's parent must be a LinearLayout
     * for the cast to succeed.
     */
    private void setTopMargin(FrameLayout frameLayout, float px) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        lp.topMargin = AppUtils.dip2px(px);
        frameLayout.setLayoutParams(lp);
    }

    /**
     * Only while no video has started does a card wait for layout and then autoplay if it is on
     * screen. Once a video has played, every later bind goes to the else branch, stops any
     * playback and shows the still image.
     */
    private void loadVideo(FixedTextureVideoView videoView, MyRoundImageView bg, int pos, String video, long toUserId) {
        if (playPosition == -1 && !TextUtils.isEmpty(video)) { //第一次先自动播放
            bg.setVisibility(View.VISIBLE); //背景图显示
            videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Position on screen is known only after layout, which is why the check runs
                    // in a one-shot global layout listener.
                    videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (playingVideo) {
                        return;
                    }
                    // The offset is 54dp plus the status bar height, so shouldY is the cover's top
                    // measured below the top bar. The video plays only if that value lies within
                    // the range from AppUtil.getHomeTopOutY and AppUtil.getHomeBottomOutY.
                    int statusBarHeight = ScreenUtil.getPxByDp(54) + AppUtil.getStatusBarHeight(ZyBaseAgent.getActivity());
                    int[] location = new int[2];
                    bg.getLocationOnScreen(location);
                    int shouldY = location[1] - statusBarHeight;
                    int minY = AppUtil.getHomeTopOutY(bg);
                    int maxY = AppUtil.getHomeBottomOutY(bg);

                    if (shouldY >= minY && shouldY <= maxY) {
                        playingVideo = true;
                        playPosition = pos;
                        videoView.setVisibility(View.VISIBLE);
                        // The cover image stays visible until AppUtil.playVideo calls back, then
                        // it is hidden, so the card never shows a blank frame.
                        MsgCallback callback = code -> bg.setVisibility(View.GONE); //隐藏背景图
                        LogUtil.d("视频状态：播放第一条视频");
                        AppUtil.playVideo(videoView, AppUtils.dip2px(182), video, callback, toUserId);
                    }
                }
            });
        } else {
            // A recycled holder may still be playing a video from an earlier bind, so playback is
            // stopped before the view is hidden.
            if (videoView.isPlaying()) {
                videoView.pause();
                videoView.stopPlayback();
            }
            videoView.setVisibility(View.GONE);
            bg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public entry point for playing a video in a card, using the same fixed 182dp height as
     * autoplay.
     */
    public void playVideo2(final FixedTextureVideoView videoView, String video, MsgCallback callback, long toUserId) {
            AppUtil.playVideo(videoView,AppUtils.dip2px(182),video,callback,toUserId);
    }

    /**
     * 改变在线状态背景面积
     */
    private void updateOnLineState(TextView online, final TextView offline, String onStr, final RelativeLayout offlineBg) {
        LogUtil.d("在线状态：" + onStr);
        if (!TextUtils.isEmpty(onStr)) {
            if ("在线".equals(onStr)) {
                online.setVisibility(View.VISIBLE);
                offline.setVisibility(View.GONE);
                offlineBg.setVisibility(View.GONE);
            } else {
                online.setVisibility(View.GONE);
                offline.setVisibility(View.VISIBLE);
                offline.setText(onStr);
                offlineBg.setVisibility(View.VISIBLE);
                CornerViewUtil.setRadius(offlineBg, "#000000", "#000000", 1, 28f);
                offline.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        offline.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) offlineBg.getLayoutParams();
                        if (lp != null) {
                            lp.width = offline.getMeasuredWidth();
                            lp.height = offline.getMeasuredHeight();
                            offlineBg.setLayoutParams(lp);
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置item中的数据点击事件
     */
    private void setContentClickListener(final VH holder, final OnlineUserInfo finalUsr, int type) {
        switch (type) {
            case 1:
                holder.parentOne.setOnClickListener(v -> {
                    // Drops the references from an earlier click before new ones are saved.
                    clearView();
                    followTvRef = new WeakReference<>(holder.fans1);
                    followIvRef = new WeakReference<>(holder.likeIcon1);
                    FragmentActivity activity = ZyBaseAgent.getActivity();
                    if (activity != null) {
                        // Navigation and the click event are skipped when there is no current
                        // Activity, but the references are still saved.
                        MFGT.INSTANCE.gotoUserInfoActivity(activity, finalUsr.getUserId());
                        TrackerPoint.Singleton.INSTANCE.getInstance().track("CLICK_HOMEPAGE_COVER",
                                "FindGirlAdapter2-点击首页封面",true);
                    }
                });
                break;
            case 2:
                holder.parentTwo.setOnClickListener(v -> {
                    followTvRef = new WeakReference<>(holder.fans2);
                    followIvRef = new WeakReference<>(holder.likeIcon2);
                    FragmentActivity activity = ZyBaseAgent.getActivity();
                    if (activity != null) {
                        MFGT.INSTANCE.gotoUserInfoActivity(activity, finalUsr.getUserId());
                        TrackerPoint.Singleton.INSTANCE.getInstance().track("CLICK_HOMEPAGE_COVER",
                                "FindGirlAdapter2-点击首页封面", true);
                    }
                });
                break;
        }

    }

    /**
     * Weak references let the recycled card views be collected even while these fields still point
     * to them.
     */
    private WeakReference<ImageView> followIvRef;
    private WeakReference<TextView> followTvRef;

    /**
     * 更新关注view
     *
     * @param personFollowState 0-取消关注 1-成功关注
     */
    public void updateFollowView(int personFollowState) {
        if (followIvRef != null && followTvRef != null) {
            ImageView likeIcon = followIvRef.get();
            TextView fans = followTvRef.get();
            switch (personFollowState) {
                case 0:
                    if (likeIcon != null) {
                        likeIcon.setImageResource(R.mipmap.find_like2);
                        likeIcon.setClickable(true);
                    }
                    if (fans != null) {
                        int likeNum = AppUtils.toInt(AppUtils.getStringByTv(fans));
                        fans.setText(String.valueOf(likeNum - 1));
                    }
                    break;
                case 1:
                    if (likeIcon != null) {
                        likeIcon.setImageResource(R.mipmap.find_like);
                        likeIcon.setClickable(false);
                    }
                    if (fans != null) {
                        int likeNum = AppUtils.toInt(AppUtils.getStringByTv(fans));
                        fans.setText(String.valueOf(likeNum + 1));
                    }
                    break;
                default:
                    break;
            }
            // The shared follow state is reset to -1 whenever both references exist, even for a
            // state that changed no view.
            Constants.personFollowState = -1; //恢复值
        }
    }

    /**
     * Clears the referents and nulls the icon reference.
     */
    private void clearView() {
        if (followIvRef != null) {
            followIvRef.clear();
            followIvRef = null;
        }
        if (followTvRef != null) {
            followTvRef.clear();
            followTvRef.clear();
        }
    }

    /**
     * 设置喜欢的状态
     */
    private void setFollowState(Activity activity, ImageView likeIcon, TextView fans, OnlineUserInfo finalUsr, int followState) {
        if (followState == 1) {
            likeIcon.setImageResource(R.mipmap.find_like);
        } else {
            likeIcon.setImageResource(R.mipmap.find_like2);
        }
        if (followState == 0) { //未关注
            likeIcon.setOnClickListener(v -> {
                TrackerPoint.Singleton.INSTANCE.getInstance().track("CLICK_HOMEPAGE_LIKEBT",
                        "点击首页封面喜欢用户-男号", true);
                // Sets the shared updateMine flag to 1 when the user taps like.
                Constants.updateMine = 1;
                // The card is updated at once: liked icon, no second tap, count + 1. The model's
                // state is set to 1 so that later binds show it as liked. The request's outcome is
                // only logged, so this change stays whether the request succeeds or fails.
                likeIcon.setImageResource(R.mipmap.find_like);
                likeIcon.setClickable(false);
                fans.setText(String.valueOf(AppUtils.toInt(AppUtils.getStringByTv(fans)) + 1));
                finalUsr.setFollowState(1);
                updateFollow(activity, finalUsr.getUserId());
            });
        } else {
            likeIcon.setOnClickListener(null);
            likeIcon.setClickable(false);
        }
    }

    /**
     * 关注用户
     */
    private void updateFollow(Activity activity, long followId) {
        if (activity == null) {
            return;
        }
        FindPresenter findPresenter = new FindPresenter();
        long mine = CacheData.INSTANCE.getMUserId();
        List<Long> followIdList = new ArrayList<>(1);
        followIdList.add(followId);
        LogUtil.d("我的id:" + mine + " followId:" + followId);
        findPresenter.follow(activity, new Follow(mine, followIdList), new RequestCallback() {
            @Override
            public void onFail(String msg, int from, int type) {
                LogUtil.d("关注用户失败：" + followId);
            }

            @Override
            public void onSuccess(Object obj, String msg, int from, int type) {
                LogUtil.d("关注用户成功：" + followId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v instanceof FpShadowLayout) {
            int pos = (int) v.getTag();
            if (mUserList != null && pos < mUserList.size()) {
                OnlineUserInfo onlineUserInfo = mUserList.get(pos);
                FragmentActivity activity = ZyBaseAgent.getActivity();
                if (activity != null) {
                    AppUtil.trackEvent(activity, "click_FemaleInfo_inHomepage");
                    MFGT.INSTANCE.gotoUserInfoActivity(activity, onlineUserInfo.getUserId());
                    TrackerPoint.Singleton.INSTANCE.getInstance().track("CLICK_HOMEPAGE_COVER",
                            "FindGirlAdapter2-点击首页封面",true);
                }
            }
        }
    }

    /**
     * Resets the autoplay state, so the next bind of an on-screen video card can autoplay again.
     */
    public void closeVideo() {
        playingVideo = false;
        playPosition = -1;
    }

    /**
     * One holder type serves all three layouts. findViewById returns null for ids not in the
     * inflated layout, so banner holders have null card fields and card holders have a null
     * banner.
     */
    public static class VH extends RecyclerView.ViewHolder {

        private final Banner banner;
        public final FrameLayout parentOne;
        public final FrameLayout parentTwo;
        private FixedTextureVideoView video1;
        private FixedTextureVideoView video2;
        private MyRoundImageView iv1;
        private MyRoundImageView iv2;
        private ImageView vip1;
        private ImageView vip2;
        private TextView online1;
        private TextView offline1;
        private RelativeLayout offlineBg1;
        private FrameLayout offlineParent1;
        private TextView online2;
        private TextView offline2;
        private RelativeLayout offlineBg2;
        private FrameLayout offlineParent2;
        private TextView name1;
        private TextView name2;
        private TextView nameVip1;
        private TextView nameVip2;
        private TextView age1;
        private TextView age2;
        private TextView fans1;
        private TextView fans2;
        private ImageView likeIcon1;
        private ImageView likeIcon2;
        private TextView voiceOne;
        private TextView voiceTwo;
        private LinearLayout voiceOneBg;
        private LinearLayout voiceTwoBg;
        private ImageView privilege1;
        private ImageView privilege2;

        public VH(View itemView) {
            super(itemView);
            /** 头部banner*/
            banner = itemView.findViewById(R.id.home_banner);
            parentOne = itemView.findViewById(R.id.homeGirlsParentOne);
            parentTwo = itemView.findViewById(R.id.homeGirlsParentTwo);
            video1 = itemView.findViewById(R.id.homeGirlsVideoOne);
            video2 = itemView.findViewById(R.id.homeGirlsVideoTwo);
            iv1 = itemView.findViewById(R.id.homeGirlsIvOne);
            iv2 = itemView.findViewById(R.id.homeGirlsIvTwo);
            vip1 = itemView.findViewById(R.id.girlVipOne);
            vip2 = itemView.findViewById(R.id.girlVipTwo);
            online1 = itemView.findViewById(R.id.homeGirlsOnlineOne);
            offline1 = itemView.findViewById(R.id.homeGirlsOffLineOne);
            offlineBg1 = itemView.findViewById(R.id.homeGirlsOffLineBgOne);
            offlineParent1 = itemView.findViewById(R.id.homeGirlsOffLineParentOne);
            online2 = itemView.findViewById(R.id.homeGirlsOnlineTwo);
            offline2 = itemView.findViewById(R.id.homeGirlsOffLineTwo);
            offlineBg2 = itemView.findViewById(R.id.homeGirlsOffLineBgTwo);
            offlineParent2 = itemView.findViewById(R.id.homeGirlsOffLineParentTwo);
            name1 = itemView.findViewById(R.id.homeGirlsNameOne);
            name2 = itemView.findViewById(R.id.homeGirlsNameTwo);
            nameVip1 = itemView.findViewById(R.id.homeGirlsNameVipOne);
            nameVip2 = itemView.findViewById(R.id.homeGirlsNameVipTwo);
            age1 = itemView.findViewById(R.id.homeGirlsAgeOne);
            age2 = itemView.findViewById(R.id.homeGirlsAgeTwo);
            fans1 = itemView.findViewById(R.id.honeGirlsLocationLikeNumOne);
            fans2 = itemView.findViewById(R.id.honeGirlsLocationLikeNumTwo);
            likeIcon1 = itemView.findViewById(R.id.honeGirlsLocationLikeOne);
            likeIcon2 = itemView.findViewById(R.id.honeGirlsLocationLikeTwo);
            voiceOne = itemView.findViewById(R.id.girlVoiceOne);
            voiceTwo = itemView.findViewById(R.id.girlVoiceTwo);
            voiceOneBg = itemView.findViewById(R.id.girlVoiceOneBg);
            voiceTwoBg = itemView.findViewById(R.id.girlVoiceTwoBg);
            privilege1 = itemView.findViewById(R.id.homeGirlPrivilege);
            privilege2 = itemView.findViewById(R.id.homeGirlPrivilegeTwo);
        }
    }
}
