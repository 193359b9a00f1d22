/*
 * RecyclerView adapter for a home feed whose position 0 is an auto-turning banner and whose every
 * later position is a row of two user cards taken from a shared user list. Binding a row sizes
 * both cards from the screen width, fills them from the list, wires the profile click and the like
 * button, and may start one preview video. The flags playPosition and playingVideo are shared
 * across all rows so that only one card claims playback, and closeVideo must be called to let
 * another card claim it. The weak follow refs remember which card opened a profile so that
 * updateFollowView can later adjust that card's like icon and count.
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

import androidx.annotation.NonNull;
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

public class FindGirlsAdapter extends RecyclerView.Adapter<FindGirlsAdapter.VH> implements View.OnClickListener {

    /**
     * Held by reference, not copied, so changes made by the owner show up at the next bind or
     * count.
     */
    private List<OnlineUserInfo> mUserList;
    private List<banner> mBannerList;
    /**
     * Cached list size used by loadData's bounds checks; refreshed on every bind.
     */
    private int dataSize;
    private final int VIEW_TYPE_HEAD = 0;
    /**
     * Full-list index of the card that claimed video playback, or -1 while no card has; loadVideo
     * only starts a video while it is -1.
     */
    private int playPosition = -1;
    /**
     * Like icon and count of the card last clicked to open a profile, kept weak so a recycled or
     * detached view is not held; read by updateFollowView.
     */
    private WeakReference<ImageView> followIvRef;
    private WeakReference<TextView> followTvRef;
    /**
     * Set as soon as one card starts playing, so the other layout callbacks queued in the same
     * pass return without playing.
     */
    private boolean playingVideo = false;
    /**
     * Last card size computed by initSize; itemWidth is also the video height passed in playVideo.
     */
    private int itemWidth, itemHeight;
    /**
     * The banner list is handed to a new banner adapter on each header bind, and dataSize here is
     * only an initial value.
     */
    public FindGirlsAdapter(List<OnlineUserInfo> list, List<banner> blist) {
        mUserList = list;
        dataSize = mUserList.size();
        mBannerList = blist;
    }

    /**
     * Only position 0 is the header; every other position uses type 1, the two-card row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEAD;
        }
        return 1;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEAD) {
            View view = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.home_banner_xml, null);
            return new VH(view);
        } else {
            View view = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.home_girl_item_view, parent, false);
            return new VH(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Re-read because the list is shared with the owner and may have grown or shrunk since the
        // last bind.
        dataSize = mUserList.size();
        if (position == 0) {
            initBanner(holder);
            return;
        }
        // Sizing runs before loadData so the photo and video heights are set before the video code
        // reads the measured photo height.
        initSize(holder);
        loadData(holder, position);
    }

    /**
     * 初始化头部
     */
    private void initBanner(VH holder) {
        if (holder == null) {
            return;
        }
        // Each call gives the banner 9dp left, right and bottom margins and a fresh indicator and
        // adapter; any exception while configuring it is printed and the header is left as it
        // stands.
        Banner banner = holder.banner;
        int margin = AppUtils.dip2px(9);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) banner.getLayoutParams();
        lp.rightMargin = margin;
        lp.leftMargin = margin;
        lp.bottomMargin = margin;
        banner.setLayoutParams(lp);

        try {
            IndicatorView indicatorView = new IndicatorView(ZyBaseAgent.getApplication())
                    .setIndicatorColor(Color.parseColor("#cccccc"))
                    .setIndicatorSelectorColor(Color.WHITE);
            LogUtil.d("加载banner");
            FindBannerAdapter imageAdapter = new FindBannerAdapter(R.layout.find_banner_view, mBannerList);
            banner.setIndicator(indicatorView);
            // The banner turns its pages on its own every 3000 ms.
            banner.setAutoTurningTime(3000);
            banner.setAdapter(imageAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSize(@NonNull VH holder) {
        if (holder == null) {
            return;
        }
        int margin = AppUtils.dip2px(8); // 左右边距 8dp
        int spacing = AppUtils.dip2px(8); // 中间间距 8dp

        // 计算单个item的宽度
        int screenWidth = SystemUtil.getWidthPx(ZyBaseAgent.getActivity());
        // With a 1080px screen and 8dp = 24px, the width is (1080 - 48) / 2 = 516px; only the
        // spacing is subtracted here, while margin is applied later as an outer margin on each
        // card.
        int itemWidth = (screenWidth - spacing * 2) / 2; // 每个item的宽度 = (屏幕宽度 - 两倍间距) / 2

        // 设计稿基准高度
        int baseDesigHeight = AppUtils.dip2px(231);
        int baseDesigWidth = AppUtils.dip2px(180);

        // 按宽度缩放比例计算高度
        int itemHeight = baseDesigHeight * itemWidth / baseDesigWidth;

        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;

        // shadowOne设置
        RelativeLayout.LayoutParams oneParams = (RelativeLayout.LayoutParams) holder.shadowOne.getLayoutParams();
        // Left card: fixed width with the margin on its left side; the right card mirrors this
        // with a right margin.
        oneParams.width = itemWidth;
        oneParams.leftMargin = margin;
        holder.shadowOne.setLayoutParams(oneParams);

        // photoOne设置
        FrameLayout.LayoutParams oneImageParams = (FrameLayout.LayoutParams) holder.photoOne.getLayoutParams();
        // The photo and the video are both made square, as tall as the card is wide.
        oneImageParams.height = itemWidth;
        holder.photoOne.setLayoutParams(oneImageParams);

        FrameLayout.LayoutParams oneVideoParams = (FrameLayout.LayoutParams) holder.videoOne.getLayoutParams();
        oneVideoParams.height = itemWidth;
        holder.videoOne.setLayoutParams(oneVideoParams);

        // oneBottomContainer设置
        LinearLayout.LayoutParams oneBottomParams = (LinearLayout.LayoutParams) holder.oneBottomContainer.getLayoutParams();
        // The text area gets what is left of the card height, 662 - 516 = 146px in the example
        // above.
        oneBottomParams.height = itemHeight - itemWidth; // 总高度 - 图片高度
        holder.oneBottomContainer.setLayoutParams(oneBottomParams);
        // The eight values are corner radii in pairs, so only the two bottom corners are rounded.
        CornerViewUtil.setRadius(holder.oneBottomContainer, new float[]{0, 0, 0, 0, 18, 18, 18, 18});


        // shadowTwo设置
        RelativeLayout.LayoutParams twoParams = (RelativeLayout.LayoutParams) holder.shadowTwo.getLayoutParams();
        twoParams.width = itemWidth;
        twoParams.rightMargin = margin;
        holder.shadowTwo.setLayoutParams(twoParams);

        // photoTwo设置
        FrameLayout.LayoutParams twoImageParams = (FrameLayout.LayoutParams) holder.photoTwo.getLayoutParams();
        twoImageParams.height = itemWidth;
        holder.photoTwo.setLayoutParams(twoImageParams);

        FrameLayout.LayoutParams twoVideoParams = (FrameLayout.LayoutParams) holder.videoTwo.getLayoutParams();
        twoVideoParams.height = itemWidth;
        holder.videoTwo.setLayoutParams(twoVideoParams);

        // twoBottomContainer设置
        LinearLayout.LayoutParams twoBottomParams = (LinearLayout.LayoutParams) holder.twoBottomContainer.getLayoutParams();
        twoBottomParams.height = itemHeight - itemWidth; // 总高度 - 图片高度
        holder.twoBottomContainer.setLayoutParams(twoBottomParams);
        CornerViewUtil.setRadius(holder.twoBottomContainer, new float[]{0, 0, 0, 0, 18, 18, 18, 18});

    }

    /**
     * Row p shows list indices 2p - 1 and 2p, so position 1 shows indices 1 and 2 and position 2
     * shows 3 and 4; index 0 is covered by no row.
     */
    private void loadData(VH holder, int showPosition) {
        if (holder == null) {
            return;
        }
        int leftIndex = showPosition * 2 - 1;
        int rightIndex = showPosition * 2;

        // 左侧item
        if (leftIndex < dataSize) {
            OnlineUserInfo onlineUserInfo = mUserList.get(leftIndex);
            holder.nickNameOne.setText(onlineUserInfo.getNickname());
            holder.oneContainer.setVisibility(View.VISIBLE);
            holder.ageOne.setText(onlineUserInfo.getAge() + "岁");
            holder.followOneNum.setText(onlineUserInfo.getSignature());
            setContentClickListener(holder, onlineUserInfo, 1);
            updateOnLineState(holder.onLineOneStateTv, holder.offLineOneStateTv, onlineUserInfo.getOnlineState(),holder.offlineBgOne);
            setFollowState(holder.likeOne, holder.followOneNum, onlineUserInfo, onlineUserInfo.getFollowState());
            // The avatar gets 6-unit corners on the top two corners only, meeting the text area
            // below.
            CornerViewUtil.loadCustomCorner(ZyBaseAgent.getApplication(), holder.photoOne, onlineUserInfo.getAvatar(), 6, true, true, false, false);
            loadVideo(holder.videoOne, holder.photoOne, leftIndex, onlineUserInfo.getVideoUrl(), onlineUserInfo.getUserId());
        }

        // 右侧item
        if (rightIndex < dataSize) {
            OnlineUserInfo onlineUserInfo = mUserList.get(rightIndex);
            holder.nickNameTwo.setText(onlineUserInfo.getNickname());
            holder.twoContainer.setVisibility(View.VISIBLE);
            holder.shadowTwo.setVisibility(View.VISIBLE);
            holder.ageTwo.setText(onlineUserInfo.getAge() + "岁");
            holder.followTwoNum.setText(onlineUserInfo.getSignature());
            updateOnLineState(holder.onLineTwoStateTv, holder.offLineTwoStateTv, onlineUserInfo.getOnlineState(), holder.offlineBgTwo);
            setContentClickListener(holder, onlineUserInfo, 2);
            setFollowState(holder.likeTwo, holder.followTwoNum, onlineUserInfo, onlineUserInfo.getFollowState());
            CornerViewUtil.loadCustomCorner(ZyBaseAgent.getApplication(), holder.photoTwo, onlineUserInfo.getAvatar(), 6, true, true, false, false);

            loadVideo(holder.videoTwo, holder.photoTwo, rightIndex, onlineUserInfo.getVideoUrl(), onlineUserInfo.getUserId());
        } else {
            // The right card is hidden but still takes up space, so the left card keeps its width
            // and place in the last odd row.
            holder.shadowTwo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With no card holding playback and a non-empty path, it defers to the next layout pass to
     * check whether the photo is on screen; otherwise it stops any playing video in this view and
     * shows the photo again.
     */
    private void loadVideo(FixedTextureVideoView video, MyImageView photo, int position, String path, long userId) {
        if (playPosition == -1 && !TextUtils.isEmpty(path)) {
            photo.setVisibility(View.VISIBLE);
            video.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // One-shot: removing itself first keeps repeated layout passes from firing it
                    // again.
                    video.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (playingVideo) {
                        return;
                    }
                    // Screen position is taken relative to a top area of 54dp plus the status bar
                    // height.
                    int statusHeight = ScreenUtil.getPxByDp(54) + AppUtil.getStatusBarHeight(ZyBaseAgent.getActivity());
                    int[] location = new int[2];
                    photo.getLocationOnScreen(location);
                    int realY = location[1] - statusHeight;
                    int top = AppUtil.getHomeTopOutY(photo);
                    int bottom = AppUtil.getHomeBottomOutY(photo);
                    // Plays only when the adjusted Y lies within the inclusive range [top, bottom]
                    // given by AppUtil; a card outside it stays a still photo.
                    if (!(realY < top || realY > bottom)) {
                        playingVideo = true;
                        playPosition = position;
                        video.setVisibility(View.VISIBLE);
                        // The photo stays over the video until the player calls back, then it is
                        // removed so the video shows.
                        MsgCallback callback = o -> photo.setVisibility(View.GONE);
                        LogUtil.d("视频状态：播放第一条视频");
                        AppUtil.playVideo(video, photo.getMeasuredHeight(), path, callback, userId);
                    }
                }
            });
        } else {
            // Reached for every card bound once a video is claimed, including a rebind of the
            // claiming card, which stops its own playback.
            if (video.isPlaying()) {
                video.pause();
                video.stopPlayback();
            }
            video.setVisibility(View.GONE);
            photo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plays with the last width computed by initSize as the height, matching the square photo
     * area.
     */
    public void playVideo(FixedTextureVideoView videoView, String path, MsgCallback callback, long userId) {
        AppUtil.playVideo(videoView, itemWidth, path, callback, userId);
    }

    private void updateOnLineState(TextView onLineState, TextView offLineState, String state, RelativeLayout offLineBg) {
        LogUtil.d("在线状态：" + state);
        // An empty state leaves both labels and the background as they were, which may be the
        // values of a recycled holder.
        if (TextUtils.isEmpty(state)) {
            return;
        }
        // Only the exact text 在线 counts as online; any other non-empty text is shown as it stands
        // in the offline label.
        if ("在线".equals(state)) {
            onLineState.setVisibility(View.VISIBLE);
            offLineState.setVisibility(View.GONE);
            offLineBg.setVisibility(View.GONE);
        } else {
            onLineState.setVisibility(View.GONE);
            offLineState.setVisibility(View.VISIBLE);
            offLineState.setText(state);
            offLineBg.setVisibility(View.VISIBLE);
            CornerViewUtil.setRadius(offLineBg, "#000000", "#000000", 1, 28.0F);
            // The background size is only known after the label is measured, so it is copied on
            // the next layout pass and the listener removes itself so this happens once.
            offLineState.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    offLineState.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) offLineBg.getLayoutParams();
                    if (lp1 != null) {
                        lp1.width = offLineState.getMeasuredWidth();
                        lp1.height = offLineState.getMeasuredHeight();
                        offLineBg.setLayoutParams(lp1);
                    }
                }
            });
        }
    }

    /**
     * position 1 wires the left card and 2 the right card; any other value wires nothing.
     */
    private void setContentClickListener(VH holder, OnlineUserInfo entity, int position) {
        switch (position) {
            case 1:
                holder.shadowOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearView();
                        // Storing the card's count and like icon lets updateFollowView update this
                        // card when the profile screen reports a follow change.
                        followTvRef = new WeakReference<>(holder.followOneNum);
                        followIvRef = new WeakReference<>(holder.likeOne);
                        FragmentActivity activity = ZyBaseAgent.getActivity();
                        if (activity != null) {
                            MFGT.INSTANCE.gotoUserInfoActivity(activity, entity.getUserId());
                            TrackerPoint.Singleton.INSTANCE.getInstance().track("CLICK_HOMEPAGE_COVER", "FindGirlAdapter-点击首页封面",true);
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
                            MFGT.INSTANCE.gotoUserInfoActivity(activity, entity.getUserId());
                            TrackerPoint.Singleton.INSTANCE.getInstance().track("CLICK_HOMEPAGE_COVER", "FindGirlAdapter-点击首页封面",true);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Status 0 shows the icon as not liked and makes it clickable again with the count lowered by
     * one, 1 shows it as liked and not clickable with the count raised by one, and other values
     * change no view; in each case the shared follow state is reset to -1 once both refs are set.
     */
    public void updateFollowView(int status) {
        if (followIvRef != null && followTvRef != null) {
            ImageView followIv = followIvRef.get();
            TextView followTv = followTvRef.get();
            switch (status) {
                case 0:
                    if (followIv != null) {
                        followIv.setImageResource(R.mipmap.find_like2);
                        followIv.setClickable(true);
                    }
                    if (followTv != null) {
                        // The count is parsed back from the label text, so it relies on the label
                        // holding a number.
                        int num = AppUtils.toInt(AppUtils.getStringByTv(followTv)) - 1;
                        followTv.setText(String.valueOf(num));
                    }
                    break;
                case 1:
                    if (followIv != null) {
                        followIv.setImageResource(R.mipmap.find_like);
                        followIv.setClickable(false);
                    }
                    if (followTv != null) {
                        int num = AppUtils.toInt(AppUtils.getStringByTv(followTv)) + 1;
                        followTv.setText(String.valueOf(num));
                    }
                    break;
            }
            Constants.personFollowState = -1;
        }
    }

    /**
     * Drops the refs of the previously clicked card before a new one is stored.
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
     * State 1 shows the liked icon and any other value shows the not-liked icon, but only state 0
     * gets a click handler; other values leave the icon unclickable.
     */
    private void setFollowState(ImageView followIv, TextView followNum, OnlineUserInfo item, int followState) {
        if (followState == 1) {
            followIv.setImageResource(R.mipmap.find_like);
        } else {
            followIv.setImageResource(R.mipmap.find_like2);
        }
        if (followState == 0) {
            // The update is optimistic: icon, count and the item's state change at once, before
            // the request to the server.
            followIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrackerPoint.Singleton.INSTANCE.getInstance().track("CLICK_HOMEPAGE_LIKEBT","点击首页封面喜欢用户-男号废弃",true);
                    Constants.updateMine = 1;
                    followIv.setImageResource(R.mipmap.find_like);
                    followIv.setClickable(false);
                    int num = AppUtils.toInt(AppUtils.getStringByTv(followNum)) + 1;
                    followNum.setText(String.valueOf(num));
                    // Writing to the list item keeps a later rebind of this row showing it as
                    // liked.
                    item.setFollowState(1);
                    updateFollow(item.getUserId());
                }
            });
        } else {
            followIv.setOnClickListener(null);
            followIv.setClickable(false);
        }
    }

    /**
     * Sends a follow request from the cached current user id to the single user; both callbacks
     * only log, so the optimistic view changes stay as they are on failure.
     */
    private void updateFollow(final long followId) {
        FindPresenter presenter = new FindPresenter();
        long mineId = CacheData.INSTANCE.getMUserId();
        List<Long> idList = new ArrayList<>(1);
        idList.add(followId);
        LogUtil.d("我的id:" + mineId + " followId:" + followId);
        presenter.follow(ZyBaseAgent.getActivity(), new Follow(mineId, idList), new RequestCallback() {
            @Override
            public void onFail(String msg, int requestCode, int optionCode) {
                LogUtil.d("关注用户失败：" + followId);
            }

            @Override
            public void onSuccess(Object data, String msg, int requestCode, int optionCode) {
                LogUtil.d("关注用户成功：" + followId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Both branches come to size / 2 + 1, the header plus rows: 4 users give 3 positions, and
        // 5 users also give 3.
        int size = mUserList.size();
        // 每两个一组，所以结果是原数据量除以2，如果有余数还要加1
        int itemCount = size / 2;
        if (size % 2 > 0) {
            itemCount++;
        }
        // 数据量为偶数时再加1
        itemCount += size % 2 > 0 ? 0 : 1;
        return itemCount;
    }

    @Override
    public void onClick(View view) {
        // Only a FpShadowLayout whose tag is an Integer list index is handled; an index past the
        // end of the list is ignored.
        if (view instanceof FpShadowLayout) {
            int position = (int) view.getTag();
            if (mUserList == null) {
                return;
            }
            if (position < mUserList.size()) {
                OnlineUserInfo entity = mUserList.get(position);
                FragmentActivity activity = ZyBaseAgent.getActivity();
                if (activity != null) {
                    AppUtil.trackEvent(activity, "click_FemaleInfo_inHomepage");
                    MFGT.INSTANCE.gotoUserInfoActivity(activity, entity.getUserId());
                    TrackerPoint.Singleton.INSTANCE.getInstance().track("CLICK_HOMEPAGE_COVER", "FindGirlAdapter-点击首页封面",true);
                }
            }
        }
    }

    /**
     * Clearing both flags lets the next bind start a video on whichever visible card comes first.
     */
    public void closeVideo() {
        playingVideo = false;
        playPosition = -1;
    }

    /**
     * One holder type serves both layouts, so in the header only banner is found and the card
     * fields are null, while in a row banner is null.
     */
    public static class VH extends RecyclerView.ViewHolder {
        private final Banner banner;
        public final TextView nickNameOne;
        public final TextView nickNameTwo;
        public final MyImageView photoOne;
        public final MyImageView photoTwo;
        private final FixedTextureVideoView videoOne;
        private final FixedTextureVideoView videoTwo;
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
        private final RelativeLayout offlineBgOne;
        private final RelativeLayout offlineBgTwo;

        public VH(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.home_banner);
            offlineBgOne = itemView.findViewById(R.id.offlineGirlOneBg);
            offlineBgTwo = itemView.findViewById(R.id.offlineGirlTwoBg);
            nickNameOne = itemView.findViewById(R.id.homeGirlOneNickName);
            nickNameTwo = itemView.findViewById(R.id.homeGirlTwoNickName);
            photoOne = itemView.findViewById(R.id.homeGirlOnePhoto);
            photoTwo = itemView.findViewById(R.id.homeGirlTwoPhoto);
            videoOne = itemView.findViewById(R.id.homeGirlVideoOne);
            videoTwo = itemView.findViewById(R.id.homeGirlVideoTwo);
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
