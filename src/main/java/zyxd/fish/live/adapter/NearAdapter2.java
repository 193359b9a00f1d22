/*
 * Binds a two-column list of OnlineUserInfo into RecyclerView rows, with up to two users per row
 * and an optional banner carousel as row 0 when the banner list is non-empty. getItemCount and
 * getItemViewType define the rows, and loadData maps a content row back to user indices 2r and
 * 2r+1 after removing the banner offset. While binding, loadVideo lets at most one row claim
 * cover-video playback, tracked in playPosition and playingVideo until closeVideo resets them.
 * Tapping a cell stores weak references to its like icon and count so updateFollowView can refresh
 * them later. Tapping the like icon itself updates the cell at once and then sends a follow
 * request.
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
 * Also acts as a click listener for FpShadowLayout views whose tag holds an index into mUserList.
 */
public class NearAdapter2 extends RecyclerView.Adapter<NearAdapter2.VH> implements View.OnClickListener {

    /**
     * The caller's list is kept by reference, not copied, so changes the caller makes to it appear
     * on the next notify and bind.
     */
    private List<OnlineUserInfo> mUserList;
    /**
     * Cached size of mUserList, refreshed at the start of each bind so the index checks in
     * loadData match the current list.
     */
    private int dataSize;
    private List<banner> mBannerList;
    private final int VIEW_TYPE_HEAD = 0;//图片类型
    private final int VIEW_TYPE_CONTENT = 1;//内容类型
    private final int VIEW_TYPE_BANNER = 2;//轮播图类型
    /**
     * Row index, with the banner offset already removed, that has claimed cover-video playback; -1
     * means no claim, and that is the only state in which loadVideo schedules playback.
     */
    private int playPosition = -1;
    /**
     * Set by the first layout callback that starts a video, so other callbacks registered in the
     * same layout pass return without playing; cleared by closeVideo.
     */
    private boolean playingVideo = false;

    /**
     * list must be non-null because its size is read here; a null mBannerList counts as having no
     * banner.
     */
    public NearAdapter2(List<OnlineUserInfo> list, List<banner> mBannerList) {
        this.mUserList = list;
        this.dataSize = list.size();
        this.mBannerList = mBannerList;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_BANNER) {
            // Inflated without a parent, so the root's layout_ attributes from the XML are not
            // applied and RecyclerView supplies default layout params.
            View view = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.home_banner_xml, null);
            return new VH(view);
        } else if (viewType == VIEW_TYPE_HEAD) {
//            具体的是显示图片的item视图
            View view = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.banner_screen_view, parent, false);
            return new VH(view);
        }
//        具体的是显示图片的item视图
        View mGirlView = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.home_girl_adapter_item_view, parent, false);
        return new VH(mGirlView);
    }

    @Override
    public int getItemCount() {
        // Rows equal ceil(users / 2), plus one banner row when banners exist; for example, 5 users
        // and a non-empty banner list give 5/2+1 = 3 user rows, plus 1, for 4.
        int bumber = 0;
        if (null != mUserList && mUserList.size() > 0) {
            int listSie = mUserList.size();
            if (listSie % 2 == 0) {
                bumber = listSie / 2;
            } else {
                bumber = listSie / 2 + 1;
            }
        }
        if (null != mBannerList && mBannerList.size() > 0) {
            bumber++;
        }
        return bumber;
    }

    /**
     * 根据提供的position来指定某个item使用哪一个viewType类型
     */
    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the banner row, and only while the banner list is non-empty;
        // otherwise every row, including row 0, is a content row.
        if (position == 0 && null != mBannerList && mBannerList.size() > 0) {
            return VIEW_TYPE_BANNER;
        }
        return VIEW_TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The list may have changed since the adapter was built, so the size is re-read before any
        // index is checked.
        dataSize = mUserList.size();
        loadData(holder, position);
    }

    /**
     * 加载数据
     */
    private void loadData(VH holder, int position) {
        if (null == holder) return;
        int viewType = getItemViewType(position);//两种分类
        if (viewType == VIEW_TYPE_BANNER) {
            initBanner(holder);
        } else {
            // Skips past the banner row so content row r maps to users 2r and 2r+1; for example,
            // adapter position 3 with a banner becomes r = 2, which is users 4 and 5.
            if (null != mBannerList && mBannerList.size() > 0) {
                position -= 1;
            }
            // Holders are recycled, so the video, image and privilege views are reset to a neutral
            // state before this row's users are applied.
            holder.iv1.setVisibility(View.VISIBLE);
            holder.video1.setVisibility(View.GONE);
            holder.privilege1.setVisibility(View.GONE);
            holder.iv2.setVisibility(View.VISIBLE);
            holder.video2.setVisibility(View.GONE);
            holder.privilege2.setVisibility(View.GONE);
            int vol1 = position * 2;
            // Holds for every valid row because the row count is ceil(n/2); the check keeps get()
            // inside the list.
            if (vol1 < dataSize) {
                OnlineUserInfo one = mUserList.get(vol1);
                GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.iv1, one.getAvatar(), R.drawable.default_girl_icon);
                initVoice(one, holder.voiceOneBg, holder.voiceOne);
                //设置上边距
                if (vol1 == 1) {
                    // The margin is written on every bind because a recycled cell may still carry
                    // a margin from an earlier row.
                    setTopMargin(holder.parentOne, 7);
                } else {
                    setTopMargin(holder.parentOne, 0);
                }

                String videoUrl = one.getCover();
                // A non-empty cover URL makes this cell a candidate for video playback; without
                // one, only the avatar image is shown.
                if (!TextUtils.isEmpty(videoUrl)) {
                    // Both cells of a row pass the same row index, so playPosition identifies a
                    // row rather than a single user.
                    loadVideo(holder.video1, holder.iv1, position, videoUrl, one.getUserId());
                } else {
                    holder.video1.setVisibility(View.GONE);
                    holder.iv1.setVisibility(View.VISIBLE);
                }
                setNickName(one, holder.name1, holder.nameVip1);
                holder.age1.setText(one.getAge() + "岁");
                holder.fans1.setText(one.getSignature());
                setPrivilegeIcon(one, holder.privilege1);
                setContentClickListener(holder, one, 1);
                // Draws the like icon from the model's follow state and, only for state 0,
                // attaches the handler that follows this user.
                setFollowState(holder.likeIcon1, holder.fans1, one, one.getFollowState());
                //位置
                loadLocation(holder.location1, holder.city1, one.getLastLoginTime());
                //状态
                onlineState(one.getOnlineState(), holder.online1, holder.offline1, holder.offlineParent1, holder.offlineBg1);
            }
            int vol2 = vol1 + 1;
            // When the user count is odd, the last row has no second user. parentTwo is then made
            // INVISIBLE rather than GONE, so it still takes up its space in the row.
            if (vol2 < dataSize) {
                OnlineUserInfo two = mUserList.get(vol2);
                holder.parentTwo.setVisibility(View.VISIBLE);
                GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.iv2, two.getAvatar(), R.drawable.default_girl_icon);
                initVoice(two, holder.voiceTwoBg, holder.voiceTwo);
//            判断是否是第二列的数据
                if (vol2 == 2) {
                    setTopMargin(holder.parentTwo, 7);
                } else {
                    setTopMargin(holder.parentTwo, 0);
                }
                String videoUrl = two.getCover();
                if (!TextUtils.isEmpty(videoUrl)) {
                    loadVideo(holder.video2, holder.iv2, position, videoUrl, two.getUserId());
                } else {
                    holder.video2.setVisibility(View.GONE);
                    holder.iv2.setVisibility(View.VISIBLE);
                }
                setNickName(two, holder.name2, holder.nameVip2);
                holder.age2.setText(two.getAge() + "岁");
                holder.fans2.setText(two.getSignature());
                setPrivilegeIcon(two, holder.privilege2);
                setContentClickListener(holder, two, 2);
                setFollowState(holder.likeIcon2, holder.fans2, two, two.getFollowState());
                //位置
                loadLocation(holder.location2, holder.city2, two.getLastLoginTime());
                //状态
                onlineState(two.getOnlineState(), holder.online2, holder.offline2, holder.offlineParent2, holder.offlineBg2);
            } else {
                holder.parentTwo.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置轮播图
     *
     * @param holder
     */
    private void initBanner(VH holder) {
        if (null == holder) return;
        Banner pager2Banner = holder.banner;
        // Any exception while building or attaching the banner is only printed, and the row is
        // left as it was.
        try {
            IndicatorView indicatorView = new IndicatorView(ZyBaseAgent.getApplication())
                    .setIndicatorColor(Color.parseColor("#cccccc"))
                    .setIndicatorSelectorColor(Color.WHITE);
            if (null != mBannerList) {
                LogUtil.d("当前加载的banner的大小：" + mBannerList.size());
                if (mBannerList.size() > 0) {
                    pager2Banner.setVisibility(View.VISIBLE);
                } else {
                    pager2Banner.setVisibility(View.GONE);
                }
            } else {
                pager2Banner.setVisibility(View.GONE);
            }
            // Runs on every bind of row 0, so each bind attaches a new indicator and a new
            // FindBannerAdapter; the carousel turns every 3000 ms.
            FindBannerAdapter pagerAdapter = new FindBannerAdapter(R.layout.find_banner_view, mBannerList);
            pager2Banner.setIndicator(indicatorView);
            pager2Banner.setAutoTurningTime(3000L);
            pager2Banner.setAdapter(pagerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置语音数据
     *
     * @param one
     * @param voiceOneBg
     * @param voiceOne
     */
    private void initVoice(OnlineUserInfo one, LinearLayout voiceOneBg, TextView voiceOne) {
        // Shows the user's score as a badge only when it is positive; zero or a negative score
        // hides the whole background container.
        int keep = one.getScore();
        if (keep > 0) {
            voiceOne.setText(String.valueOf(keep));
            voiceOneBg.setVisibility(View.VISIBLE);
        } else {
            voiceOneBg.setVisibility(View.GONE);
        }
    }

    /**
     * @param user     用户信息
     * @param name     昵称
     * @param nameVip1 昵称vip标识
     */
    private void setNickName(OnlineUserInfo user, TextView name, TextView nameVip1) {

        LogUtil.d("Near在线--是否SVip--" + user.isSvip() + "--用户：" + user.getUserId() + "--是否Vip--" + user.isVip());
        // Nickname styling depends on both the vip and svip flags, which
        // AppUtil.setVipNickNameFive applies to the two text views.
        AppUtil.setVipNickNameFive(user.isVip(), user.getNickname(), name, nameVip1, user.isSvip());
    }

    /**
     * 设置优质用户标识
     *
     * @param user
     * @param privilege1
     */
    private void setPrivilegeIcon(OnlineUserInfo user, ImageView privilege1) {
        boolean isPrivilege = false;
        LogUtil.d("是否优质用户--near在线--" + user.isPrivilege() + "用户：" + user.getUserId());
        isPrivilege = user.isPrivilege();
        // Visibility is set in both branches so a recycled cell never keeps the badge of a
        // previous user.
        if (isPrivilege) {
            privilege1.setVisibility(View.VISIBLE);
        } else {
            privilege1.setVisibility(View.GONE);
        }
    }

    private void setTopMargin(FrameLayout frameLayout, float topMargin) {
        // The cast requires the cell's parent to be a LinearLayout, and any other parent type
        // would throw ClassCastException; the value passed in is converted by AppUtils.dip2px
        // before it is stored.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.topMargin = AppUtils.dip2px(topMargin);
        frameLayout.setLayoutParams(layoutParams);
    }

    private void loadLocation(LinearLayout location, TextView city, String cityName) {
        // An empty string hides the whole location row; a non-empty one is shortened with
        // AppUtils.splitDate(…, 5) and shown in the city view. Callers pass the last-login-time
        // field here.
        if (!TextUtils.isEmpty(cityName)) {
            String city2 = AppUtils.splitDate(cityName, 5);
            city.setText(city2);
            location.setVisibility(View.VISIBLE);
        } else {
            location.setVisibility(View.GONE);
        }
    }

    //显示在线状态
    private void onlineState(String onLineState, TextView online, TextView offline, FrameLayout offlineParent, RelativeLayout offlineBg) {
        // An empty state string returns early and leaves the online and offline views as the
        // recycled holder last had them.
        if (TextUtils.isEmpty(onLineState)) return;
        // Any text that contains 在线, such as 在线中, counts as online; all other text is shown as-is
        // in the offline label.
        if (onLineState.contains("在线")) {
            online.setVisibility(View.VISIBLE);
            offlineParent.setVisibility(View.GONE);
        } else {
            offline.setText(onLineState);
            online.setVisibility(View.GONE);
            offlineParent.setVisibility(View.VISIBLE);
            CornerViewUtil.setRadius(offlineBg, "#000000", "#000000", 1, 28);
            //根据数据变化长度
            offline.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so it runs once instead of on every later
                    // layout pass of the tree.
                    offline.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = offline.getMeasuredWidth();
                    int height = offline.getMeasuredHeight();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) offlineBg.getLayoutParams();
                    // The resize happens only if the background already has FrameLayout params;
                    // otherwise its size is left unchanged.
                    if (null != layoutParams) {
                        layoutParams.width = width;
                        layoutParams.height = height;
                        offlineBg.setLayoutParams(layoutParams);
                    }
                }
            });
        }
    }

    /**
     * Fixed 7 dp variant, with the same requirement that the parent is a LinearLayout.
     */
    private void setTopMargin(FrameLayout parentOne) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parentOne.getLayoutParams();
        layoutParams.topMargin = AppUtils.dip2px(7);
        parentOne.setLayoutParams(layoutParams);
    }

    private void loadVideo(FixedTextureVideoView mVideo, MyRoundImageView img, int pos, String url, long uid) {
        // Playback is scheduled only while no row has claimed it. The check then waits for layout,
        // so the image has an on-screen position that can be tested against the visible area.
        if (playPosition == -1 && !TextUtils.isEmpty(url)) {
            img.setVisibility(View.VISIBLE);
            // Each bind before the first claim registers its own one-shot listener; playingVideo
            // makes sure that only one of them starts a video.
            mVideo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mVideo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (playingVideo) return;
                    // The visible area starts below a 54 dp bar plus the status bar, and itemY is
                    // the image's top measured from that line.
                    int top = ScreenUtil.getPxByDp(54) + AppUtil.getStatusBarHeight(ZyBaseAgent.getActivity());
                    int[] param = new int[2];
                    img.getLocationOnScreen(param);
                    int itemY = param[1] - top;
                    int topHY = AppUtil.getHomeTopOutY(img);
                    int bottomHY = AppUtil.getHomeBottomOutY(img);
                    // Plays only when itemY lies between the two bounds AppUtil computes for this
                    // image. The first callback that passes sets both flags, which blocks every
                    // other pending callback and every later bind.
                    if (itemY >= topHY && itemY <= bottomHY) {
                        playingVideo = true;
                        playPosition = pos;
                        mVideo.setVisibility(View.VISIBLE);
                        // The cover image is hidden only when the player invokes this callback, so
                        // it stays over the video until then.
                        MsgCallback callback = mVideoPlayState -> img.setVisibility(View.GONE);
                        LogUtil.d("视频状态：播放第一条视频");
                        AppUtil.playVideo(mVideo, AppUtils.dip2px(182), url, callback, uid);
                    }
                }
            });
        } else {
            // Reached once any row has claimed playback. A recycled view that is still playing is
            // paused and stopped, and the cover image is shown in its place.
            if (mVideo.isPlaying()) {
                mVideo.pause();
                mVideo.stopPlayback();
            }
            mVideo.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 播放视频
     *
     * @param video
     * @param url
     * @param callback
     * @param uid
     */
    public void playVideo2(FixedTextureVideoView video, String url, MsgCallback callback, long uid) {
        // Makes the same playback call as loadVideo, with the same 182 dp value, but skips the
        // visibility test and does not touch playPosition or playingVideo.
        AppUtil.playVideo(video, AppUtils.dip2px(182), url, callback, uid);
    }

    /**
     * Weak references to the like icon and count of the last tapped cell, so the adapter does not
     * keep recycled views alive; read by updateFollowView.
     */
    private WeakReference<ImageView> followIvRef;
    private WeakReference<TextView> followTvRef;

    /**
     * pos selects the left cell (1) or the right cell (2), and any other value attaches no
     * listener. Listeners are replaced on each bind, so each captures the user currently bound to
     * that cell.
     */
    private void setContentClickListener(VH holder, OnlineUserInfo user, int pos) {
        switch (pos) {
            case 1:
                holder.parentOne.setOnClickListener(v -> {
                    // Drops the references from the previous tap before the new cell's views are
                    // recorded.
                    clearView();
                    followTvRef = new WeakReference<>(holder.fans1);
                    followIvRef = new WeakReference<>(holder.likeIcon1);
                    // If no current activity is available, nothing is tracked or opened, but the
                    // weak references are still set.
                    FragmentActivity activity = ZyBaseAgent.getActivity();
                    if (activity != null) {

                        AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_FemaleInfo_InNearbyTab_InHomepage");
                        MFGT.INSTANCE.gotoUserInfoActivity(activity, user.getUserId());
                        TrackerPoint.Singleton.INSTANCE.getInstance().track("CLICK_HOMEPAGE_COVER","NearAdapter2-点击首页封面",true);
                    }
                });
                break;
            case 2:
                holder.parentTwo.setOnClickListener(v -> {
                    followTvRef = new WeakReference<>(holder.fans2);
                    followIvRef = new WeakReference<>(holder.likeIcon2);
                    FragmentActivity activity = ZyBaseAgent.getActivity();
                    if (activity != null) {
                        AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_FemaleInfo_InNearbyTab_InHomepage");
                        MFGT.INSTANCE.gotoUserInfoActivity(activity, user.getUserId());
                        TrackerPoint.Singleton.INSTANCE.getInstance().track("CLICK_HOMEPAGE_COVER","NearAdapter2-点击首页封面",true);
                    }
                });
                break;
        }
    }

    /**
     * 更新点赞状态
     *
     * @param type 1：更新点赞状态 0：更新取消点赞状态
     */
    public void updateFollowView(int type) {
        // Does nothing until a cell has been tapped. After that, type 1 shows liked and adds one
        // to the count, and type 0 shows not-liked and subtracts one; for example, 12 becomes 13
        // or 11. Any other type changes no view.
        if (null == followIvRef || followTvRef == null) return;
        ImageView likeIcon = followIvRef.get();
        TextView fans = followTvRef.get();
        switch (type) {
            case 1:
                if (null != likeIcon) {
                    likeIcon.setImageResource(R.mipmap.find_like);
                    // Turning off clickability stops the icon from sending a second follow for the
                    // same cell.
                    likeIcon.setClickable(false);
                }
                if (null != fans) {
                    int count = AppUtils.toInt(AppUtils.getStringByTv(fans));
                    fans.setText(String.valueOf(count + 1));
                }
                break;
            case 0:
                if (null != likeIcon) {
                    likeIcon.setImageResource(R.mipmap.find_like2);
                    likeIcon.setClickable(true);
                }
                if (null != fans) {
                    int count1 = AppUtils.toInt(AppUtils.getStringByTv(fans));
                    fans.setText(String.valueOf(count1 - 1));
                }
                break;
        }
        // Reset on every call that gets past the null check, whatever the type.
        Constants.personFollowState = -1;
    }

    /**
     * Clears both weak references so a later updateFollowView cannot reach the previous cell's
     * views.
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

    private void setFollowState(ImageView likeIcon, TextView fans, OnlineUserInfo user, int followState) {
        // Only state 1 shows the filled icon, and only state 0 gets a click handler; any other
        // state shows the empty icon and cannot be clicked.
        if (followState == 1) {
            likeIcon.setImageResource(R.mipmap.find_like);
        } else {
            likeIcon.setImageResource(R.mipmap.find_like2);
        }
        if (followState == 0) {
            // Updates the icon, the count and the user model before the request is sent, so the
            // cell changes at once.
            likeIcon.setOnClickListener(v -> {
                TrackerPoint.Singleton.INSTANCE.getInstance().track("CLICK_HOMEPAGE_LIKEBT","点击首页封面喜欢用户-附近",true);
                Constants.updateMine = 1;
                likeIcon.setImageResource(R.mipmap.find_like);
                likeIcon.setClickable(false);
                int count = AppUtils.toInt(AppUtils.getStringByTv(fans));
                fans.setText(String.valueOf(count + 1));
                // Writing state 1 back to the model makes later binds of this user draw the filled
                // icon with no listener attached.
                user.setFollowState(1);
                updateFollow(user.getUserId());
            });
        } else {
            // setOnClickListener makes a view clickable even with a null listener, so clickability
            // has to be turned off after that call, not before.
            likeIcon.setOnClickListener(null);
            likeIcon.setClickable(false);
        }
    }

    private void updateFollow(long userId) {
        // Sends one follow request for a single user, on behalf of the cached current user id.
        FindPresenter findPresenter = new FindPresenter();
        long mineId = CacheData.INSTANCE.getMUserId();
        List<Long> list = new ArrayList<>(1);
        list.add(userId);
        LogUtil.d("我的id:" + mineId + " followId:" + userId);
        Follow follow = new Follow(mineId, list);
        // The outcome is only logged in both callbacks, so the change already made to the cell
        // stays whether the request succeeds or fails.
        findPresenter.follow(ZyBaseAgent.getActivity(), follow, new RequestCallback() {
            @Override
            public void onFail(String message, int code, int flag) {
                LogUtil.d("关注用户失败：" + userId);
            }

            @Override
            public void onSuccess(Object bean, String msg, int code, int flag) {
                LogUtil.d("关注用户成功：" + userId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles only FpShadowLayout views whose tag holds a user index. A missing tag fails when
        // it is unboxed, and an index past the end of the list is ignored.
        if (v instanceof FpShadowLayout) {
            int pos = (Integer) v.getTag();
            if (null == mUserList || pos >= mUserList.size()) return;
            OnlineUserInfo user = mUserList.get(pos);
            FragmentActivity activity = ZyBaseAgent.getActivity();
            if (activity != null) {
                AppUtil.trackEvent(activity, "click_FemaleInfo_inHomepage");
                MFGT.INSTANCE.gotoUserInfoActivity(activity, user.getUserId());
                TrackerPoint.Singleton.INSTANCE.getInstance().track("CLICK_HOMEPAGE_COVER","NearAdapter2-点击首页封面",true);
            }
        }
    }

    /**
     * 条目视图持有者
     */
    public static class VH extends RecyclerView.ViewHolder {
        /**
         * A single holder type serves every layout. Ids missing from the inflated layout leave
         * their fields null, so banner is null in content rows and the cell fields are null in the
         * banner row. loadData reads only the fields that match the row's view type.
         */
        private final Banner banner;
        public final FrameLayout parentOne, parentTwo;
        //视频
        private FixedTextureVideoView video1, video2;
        private MyRoundImageView iv1, iv2;
        private ImageView vip1, vip2;
        private TextView online1, offline1;
        private RelativeLayout offlineBg1;
        private FrameLayout offlineParent1;
        private TextView online2, offline2;
        private RelativeLayout offlineBg2;
        private FrameLayout offlineParent2;
        private TextView name1, name2;
        private TextView nameVip1, nameVip2;
        private TextView age1, age2;
        private TextView fans1, fans2;
        private TextView city1, city2;
        private LinearLayout location1, location2;
        private ImageView likeIcon1, likeIcon2;
        private TextView voiceOne, voiceTwo;
        private LinearLayout voiceOneBg, voiceTwoBg;
        private LinearLayout tvBannerParent;
        private ImageView privilege1;
        private ImageView privilege2;

        public VH(View v) {
            super(v);
            //轮播图
            banner = v.findViewById(R.id.home_banner);
            parentOne = v.findViewById(R.id.homeGirlsParentOne);
            parentTwo = v.findViewById(R.id.homeGirlsParentTwo);
            video1 = v.findViewById(R.id.homeGirlsVideoOne);
            video2 = v.findViewById(R.id.homeGirlsVideoTwo);
            iv1 = v.findViewById(R.id.homeGirlsIvOne);
            iv2 = v.findViewById(R.id.homeGirlsIvTwo);
            vip1 = v.findViewById(R.id.girlVipOne);
            vip2 = v.findViewById(R.id.girlVipTwo);
            //在线状态
            online1 = v.findViewById(R.id.homeGirlsOnlineOne);
            offline1 = v.findViewById(R.id.homeGirlsOffLineOne);
            offlineBg1 = v.findViewById(R.id.homeGirlsOffLineBgOne);
            offlineParent1 = v.findViewById(R.id.homeGirlsOffLineParentOne);
            online2 = v.findViewById(R.id.homeGirlsOnlineTwo);
            offline2 = v.findViewById(R.id.homeGirlsOffLineTwo);
            offlineBg2 = v.findViewById(R.id.homeGirlsOffLineBgTwo);
            offlineParent2 = v.findViewById(R.id.homeGirlsOffLineParentTwo);
            //名字
            name1 = v.findViewById(R.id.homeGirlsNameOne);
            name2 = v.findViewById(R.id.homeGirlsNameTwo);
            nameVip1 = v.findViewById(R.id.homeGirlsNameVipOne);
            nameVip2 = v.findViewById(R.id.homeGirlsNameVipTwo);
            //年龄
            age1 = v.findViewById(R.id.homeGirlsAgeOne);
            age2 = v.findViewById(R.id.homeGirlsAgeTwo);
            //喜欢人数
            fans1 = v.findViewById(R.id.honeGirlsLocationLikeNumOne);
            fans2 = v.findViewById(R.id.honeGirlsLocationLikeNumTwo);
            //城市布局
            city1 = v.findViewById(R.id.honeGirlsLocationCityOne);
            city2 = v.findViewById(R.id.honeGirlsLocationCityTwo);
            location1 = v.findViewById(R.id.honeGirlsLocationPrentOne);
            location2 = v.findViewById(R.id.honeGirlsLocationPrentTwo);
            likeIcon1 = v.findViewById(R.id.honeGirlsLocationLikeOne);
            likeIcon2 = v.findViewById(R.id.honeGirlsLocationLikeTwo);
            //语音
            voiceOne = v.findViewById(R.id.girlVoiceOne);
            voiceTwo = v.findViewById(R.id.girlVoiceTwo);
            voiceOneBg = v.findViewById(R.id.girlVoiceOneBg);
            voiceTwoBg = v.findViewById(R.id.girlVoiceTwoBg);
            tvBannerParent = v.findViewById(R.id.tvBannerParent);
            privilege1 = v.findViewById(R.id.homeGirlPrivilege);
            privilege2 = v.findViewById(R.id.homeGirlPrivilegeTwo);
        }
    }

    //关闭视频
    public void closeVideo() {
        // Clears the claim so that the next bind can schedule a video again; a video that is
        // already playing is not stopped here.
        playingVideo = false;
        playPosition = -1;
    }

}
