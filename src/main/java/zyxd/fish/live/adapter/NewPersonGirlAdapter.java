/*
 * Adapter for a RecyclerView list of user cards, with an optional banner carousel as the first
 * item whenever the banner list is non-empty. Binding fills each card from an OnlineUserInfo:
 * avatar, name, age and tag chips coloured by the user's index, signature, online and verified
 * marks, a voice badge, and up to three media thumbnails. Tapping the like icon updates the card
 * at once and then sends a follow request through FindPresenter. Tapping a card records weak
 * references to its like icon and count, so updateFollowView can later change that card from the
 * outside. The thumbnail size is measured once from the first laid-out container and is then
 * shared by all rows.
 */
package zyxd.fish.live.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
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
import androidx.recyclerview.widget.RecyclerView;

import com.callenia.baselibrary.bean.DynamicInfo;
import com.callenia.baselibrary.bean.Follow;
import com.callenia.baselibrary.bean.OnlineUserInfo;
import com.callenia.baselibrary.bean.banner;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GlideUtil;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zyxd.fish.live.R;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.mvp.presenter.FindPresenter;
import zyxd.fish.live.trakerpoint.TrackerPoint;
import zyxd.fish.live.ui.view.MyRoundImageView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.MFGT;

/**
 * Positions are offset by one when a banner is present, so every user lookup subtracts the banner
 * slot first.
 */
public class NewPersonGirlAdapter extends RecyclerView.Adapter<NewPersonGirlAdapter.VH> {

    /**
     * Pixel size of 80dp, computed once and used as both the width and the height when loading
     * avatars.
     */
    private final int size;
    /**
     * Both lists are kept by reference, so the caller's later changes show up only after it
     * notifies the adapter.
     */
    private List<OnlineUserInfo> mUserList;
    private List<banner> mBannerList;
    /**
     * Zero until a dynamic container has been measured. From then on it is the side length in
     * pixels of every thumbnail in every row.
     */
    private int dynamicSize = 0;
    /**
     * Weak references to the like icon and count text of the last tapped card, so recycled or
     * detached views can still be garbage collected.
     */
    private WeakReference<ImageView> followIvRef;
    private WeakReference<TextView> followTvRef;

    /**
     * getItemViewType returns only the banner or content value, and onCreateViewHolder picks the
     * layout from it.
     */
    private final int VIEW_TYPE_HEAD = 0;
    private final int VIEW_TYPE_CONTENT = 1;
    private final int VIEW_TYPE_BANNER = 2;


    /**
     * Both lists may be null: getItemCount treats a null user list as empty and a null banner list
     * as no banner.
     */
    public NewPersonGirlAdapter(List<OnlineUserInfo> userList, List<banner> bannerList) {
        this.mUserList = userList;
        size = AppUtils.dip2px(80);
        mBannerList = bannerList;
    }


    @Override
    public int getItemViewType(int position) {
        int type;
        // Only position 0 can be the banner, and only when the banner list has entries; every
        // other position is a user card.
        if (position == 0) {
            if (mBannerList != null && mBannerList.size() > 0) {
                // 有banner
                type = VIEW_TYPE_BANNER;
            } else {
                type = VIEW_TYPE_CONTENT;
            }
        } else {
            type = VIEW_TYPE_CONTENT;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (holder == null) {
            return;
        }
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_BANNER) {
            // banner
            initBanner(holder);
            return;
        }

        // Converts the adapter position to a user index. For example, with a banner and two users,
        // getItemCount is 3 and position 1 reads user 0.
        if (mBannerList != null && mBannerList.size() > 0) {
            position = position - 1;
        }
        // From here on, position is the user index; the chip colours and the dynamics rule below
        // depend on it.
        OnlineUserInfo info = mUserList.get(position);

        // 头像
        GlideUtil.loadRoundIv(ZyBaseAgent.getApplication(), holder.icon, info.getAvatar(), size, size, -1);
        // 名字
        setNickName(info, holder.name, holder.nameVip);
        // 年龄/星座
        loadAgeStar(holder, info, position);
        // 标签
        loadTag(holder, info, position);
        // 签名
        String remark = info.getRemark();
        if (!TextUtils.isEmpty(remark)) {
            holder.sign.setText(remark);
            holder.sign.setVisibility(View.VISIBLE);
        } else {
            holder.sign.setVisibility(View.GONE);
        }
        // 签名
        String des = info.getSignature();
        // 粉丝数
        holder.fansNum.setText(des);

        // 喜欢/关注
        updateLike(info, holder, info.getFollowState());
        // 动态
        loadDynamic(holder, info, position);

        // 语音
        initVoice(holder, info);

        //上线状态
        initOnLine(holder, info);
        // 认证标识
        if (info.getVerified()) {
            holder.verify.setVisibility(View.VISIBLE);
        } else {
            holder.verify.setVisibility(View.GONE);
        }
        // 是否是优质用户
        setPrivilegeIcon(info, holder.privilegeIcon);
        // 点击
        startActivity(holder, info);
    }

    /**
     * 更新喜欢
     *
     * @param info
     * @param holder
     * @param likeState
     */
    private void updateLike(OnlineUserInfo info, VH holder, int likeState) {
        // A state of 1 means liked, and any other value shows the not-liked icon.
        if (likeState == 1) {
            // 喜欢
            holder.likeIcon.setImageResource(R.mipmap.find_like);
        } else {
            // 未喜欢
            holder.likeIcon.setImageResource(R.mipmap.find_like2);
        }
        // setFollowState sets the icon again and also decides whether the icon stays clickable.
        setFollowState(holder.likeIcon, holder.fansNum, info, likeState);
    }

    /**
     * 初始化baner
     *
     * @param holder
     */
    private void initBanner(VH holder) {
        if (holder == null) {
            return;
        }
        // Only the banner layout contains this view; in a content layout the field is null.
        Banner home_banner_view = holder.banner;
        try {
            // A new indicator and banner adapter are created on every bind of this row, and any
            // exception is only printed.
            IndicatorView indicatorView = new IndicatorView(ZyBaseAgent.getApplication())
                    .setIndicatorColor(Color.parseColor("#cccccc"))
                    .setIndicatorSelectorColor(Color.WHITE);
            if (mBannerList != null) {
                LogUtil.d("当前加载的banner的大小：" + mBannerList.size());
                if (mBannerList.size() > 0) {
                    home_banner_view.setVisibility(View.VISIBLE);
                } else {
                    home_banner_view.setVisibility(View.GONE);
                }
            } else {
                home_banner_view.setVisibility(View.GONE);
            }
            // The banner adapter gets the same list reference, even when it is null or empty and
            // the view is hidden.
            FindBannerAdapter findBannerAdapter = new FindBannerAdapter(R.layout.find_banner_view, mBannerList);
            home_banner_view.setIndicator(indicatorView);
            // 设置自动滚动时间间隔
            home_banner_view.setAutoTurningTime(3000L);
            home_banner_view.setAdapter(findBannerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否在线
     *
     * @param holder
     * @param info
     */
    private void initOnLine(VH holder, OnlineUserInfo info) {
        // Calling equals on the literal means a null online state simply hides the online mark.
        if ("在线".equals(info.getOnlineState())) {
            holder.onLineBg.setVisibility(View.VISIBLE);
        } else {
            holder.onLineBg.setVisibility(View.GONE);
        }
    }

    /**
     * 设置关注状态
     *
     * @param like
     * @param applyNum
     * @param info
     * @param likeState
     */
    private void setFollowState(ImageView like, TextView applyNum, OnlineUserInfo info,
                                int likeState) {
        if (likeState == 1) {
            // 喜欢
            like.setImageResource(R.mipmap.find_like);
        } else {
            // 未喜欢
            like.setImageResource(R.mipmap.find_like2);
        }
        // 处理点击
        if (likeState == 0) {
            // Only a not-liked card gets a listener. The tap updates the UI first, then sends the
            // request, and the callbacks only log.
            like.setOnClickListener(v -> {
                Constants.updateMine = 1;
                like.setImageResource(R.mipmap.find_like);
                // Disabling clicks stops a second tap from sending a second follow request for the
                // same card.
                like.setClickable(false);
                // Parses the displayed count and adds one, so "12" becomes "13". The result is
                // written back as plain text.
                int fans = AppUtils.toInt(AppUtils.getStringByTv(applyNum));
                fans += 1;
                applyNum.setText(String.valueOf(fans));
                // Marking the model as followed means a later rebind shows the liked icon and
                // attaches no listener.
                info.setFollowState(1);
                updateFollow(info.getUserId());
            });
        } else {
            // Liked cards get no listener, and any listener left over from a recycled row is
            // removed.
            like.setOnClickListener(null);
            like.setClickable(false);
        }
    }


    /**
     * 关注用户
     *
     * @param followId
     */
    private void updateFollow(long followId) {
        FindPresenter findPresenter = new FindPresenter();
        long m = CacheData.INSTANCE.getMUserId();
        // The follow request takes a list of target ids; here it holds just this one user.
        List<Long> followid = new ArrayList<>(1);
        followid.add(followId);
        LogUtil.d("我的id:" + m + " followId:" + followId);
        // Uses the current activity from ZyBaseAgent together with the cached id of the signed-in
        // user.
        findPresenter.follow(ZyBaseAgent.getActivity(), new Follow(m, followid), new RequestCallback() {
            @Override
            public void onFail(String message, int code, int extra) {
                LogUtil.d("关注用户失败：" + followId);
            }

            @Override
            public void onSuccess(Object data, String message, int code, int extra) {
                LogUtil.d("关注用户成功：" + followId);
            }
        });
    }

    /**
     * 跟新关注的view
     *
     * @param likeState
     */
    public void updateFollowView(int likeState) {
        // Both references are set only in a card's click handler, so until some card has been
        // tapped this method does nothing.
        if (followIvRef != null && followTvRef != null) {
            LogUtil.d("关注状态：进行更新ing");
            ImageView ivImg = followIvRef.get();
            TextView tvTv = followTvRef.get();
            // A state of 1 adds one to the count and locks the icon, and 0 subtracts one and
            // unlocks it. Any other value leaves the views unchanged but still resets
            // personFollowState.
            if (likeState == 1) {
                // 喜欢
                if (ivImg != null) {
                    ivImg.setImageResource(R.mipmap.find_like);
                    ivImg.setClickable(false);
                }
                if (tvTv != null) {
                    int fans = AppUtils.toInt(AppUtils.getStringByTv(tvTv));
                    fans += 1;
                    tvTv.setText(String.valueOf(fans));
                }

            } else if (likeState == 0) {
                // 未喜欢
                if (ivImg != null) {
                    ivImg.setImageResource(R.mipmap.find_like2);
                    ivImg.setClickable(true);
                }
                if (tvTv != null) {
                    int fans = AppUtils.toInt(AppUtils.getStringByTv(tvTv));
                    fans -= 1;
                    tvTv.setText(String.valueOf(fans));
                }
            }
            // The shared follow flag is reset only when references existed; otherwise it keeps its
            // value.
            Constants.personFollowState = -1;
        }
    }

    /**
     * 用户信息页
     *
     * @param holder
     * @param info
     */
    private void startActivity(final VH holder, OnlineUserInfo info) {
        // The listener is replaced on every bind and captures this bind's holder and info, so a
        // recycled row opens the user it now shows.
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous card's references are cleared before pointing at this card, so only
                // the latest tap is tracked.
                if (followIvRef != null) {
                    followIvRef.clear();
                    followIvRef = null;
                }
                followIvRef = new WeakReference<>(holder.likeIcon);


                if (followTvRef != null) {
                    followTvRef.clear();
                    followTvRef = null;
                }
                followTvRef = new WeakReference<>(holder.fansNum);
                AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_FemaleInfo_InNewTab_InHomepage");
                // The user page opens and the click is tracked only when a current activity
                // exists; the analytics event and the reference swap above happen regardless.
                if (ZyBaseAgent.getActivity() != null) {
                    MFGT.INSTANCE.gotoUserInfoActivity(ZyBaseAgent.getActivity(), info.getUserId());
                    TrackerPoint.Singleton.INSTANCE.getInstance().track("CLICK_HOMEPAGE_COVER", "NearPersonGirlAdapter-点击首页封面", true);
                }
            }

        });
    }

    /**
     * 设置喜欢的标签
     *
     * @param holder
     * @param info
     * @param position
     */
    private void loadTag(VH holder, OnlineUserInfo info, int position) {
        // The user index picks one of three colour pairs in turn. For example, index 4 gives 4 % 3
        // = 1, the second pair.
        int index = position % 3;
        String tag = info.getTitle();
        if (TextUtils.isEmpty(tag)) {
            holder.tagBg.setVisibility(View.GONE);
        } else {
            holder.tag.setText(tag);
            holder.tagBg.setVisibility(View.VISIBLE);
        }
        // The defaults match case 0, so the switch could fall through with these values unchanged.
        String textColor = "#CA2BC1", bgColor = "#FFC9FC";
        switch (index) {
            case 0:
                bgColor = "#FFC9FC";
                textColor = "#CA2BC1";
                break;
            case 1:
                bgColor = "#BAFFE3";
                textColor = "#36BD28";
                break;
            case 2:
                bgColor = "#FFE0C5";
                textColor = "#D27A30";
                break;
        }
        holder.tag.setTextColor(Color.parseColor(textColor));
        // The same colour is passed for both background arguments, with a corner value of 40.
        AppUtils.setCornerBg(holder.tagBg, bgColor, bgColor, 40);
    }

    /**
     * 设置用户年龄和星座
     *
     * @param holder
     * @param info
     * @param position
     */
    private void loadAgeStar(VH holder, OnlineUserInfo info, int position) {
        // Same three-step cycle as the tag chip, but with its own colour pairs.
        int index = position % 3;
        int age = info.getAge();
        String star = info.getAlias();
        // For example, age 25 with a non-empty alias becomes the age, the unit suffix, " / " and
        // then the alias; an empty alias leaves only the age part.
        String text = age + "岁";
        if (!TextUtils.isEmpty(star)) {
            text = text + " / " + star;
        }
        holder.ageStar.setText(text);
        String textColor = "#C53250", bgColor = "#FFCFD8";
        switch (index) {
            case 0:
                bgColor = "#FFCFD8";
                textColor = "#C53250";
                break;
            case 1:
                bgColor = "#E5D0FF";
                textColor = "#7032BB";
                break;
            case 2:
                bgColor = "#CFD5FF";
                textColor = "#3649C3";
                break;
        }
        holder.ageStar.setTextColor(Color.parseColor(textColor));
        AppUtils.setCornerBg(holder.ageStarBg, bgColor, bgColor, 40);
    }

    /**
     * 加载用户动态
     *
     * @param holder
     * @param info
     * @param position
     */
    private void loadDynamic(VH holder, OnlineUserInfo info, int position) {
        LinearLayout parent = holder.dynamicContainer;
        // The user at index 2 never shows dynamics; the container is emptied so a recycled row
        // does not keep old thumbnails.
        if (position == 2) {
            parent.removeAllViews();
            parent.setVisibility(View.GONE);
            return;
        }
        // The width is not known until layout, so the first bind waits for a global layout pass.
        // Rows bound before then each register their own listener.
        if (dynamicSize == 0) {
            parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so that it runs only once for this
                    // container.
                    parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int w = parent.getMeasuredWidth();
                    // Takes 22 px from the width and splits the rest three ways. For example, a
                    // width of 982 gives (982 - 22) / 3 = 320.
                    dynamicSize = (w - 22) / 3;
                    LogUtil.d("当前的动态宽度：" + dynamicSize);
                    loadDynamicView(parent, info);
                }
            });
        } else {
            loadDynamicView(parent, info);
        }
    }

    /**
     * 设置语音view
     *
     * @param holder
     * @param info
     */
    private void initVoice(VH holder, OnlineUserInfo info) {
        if (TextUtils.isEmpty(info.getVoiceUrl())) {
            holder.voiceBg.setVisibility(View.GONE);
        } else {
            holder.voiceBg.setVisibility(View.VISIBLE);
            // 语音
            holder.voice.setText(info.getVoiceDuration() + "''");
        }
    }

    /**
     * 加载动态view
     *
     * @param parent
     * @param info
     */
    private void loadDynamicView(LinearLayout parent, OnlineUserInfo info) {
        // Clears thumbnails added for whatever user this recycled container showed before.
        parent.removeAllViews();
        // 值为类型，3 表示视频
        Map<String, Integer> map = new LinkedHashMap<>(3);
        long userId = info.getUserId();
        if (userId == 1012) {
            LogUtil.d("");
        }
        String note = info.getNote();
        // The note is always added first, with type 3, which gives it the play-icon overlay below.
        if (!AppUtils.isEmpty(note)) {
            map.put(AppUtil.getUrlPath(ZyBaseAgent.getApplication(), note), 3);
        }

        List<DynamicInfo> dynamics = info.getDynamics();
        if (dynamics != null && dynamics.size() > 0) {
            // Stops once three entries exist, which may already be reached by the note alone.
            for (DynamicInfo dynamic : dynamics) {
                if (map.size() >= 3) {
                    break;
                }
                // getB() supplies the path and getA() the type stored for it.
                String content = dynamic.getB();
                map.put(AppUtil.getUrlPath(ZyBaseAgent.getApplication(), content), dynamic.getA());
            }
        }
        // Tags fill any remaining slots up to three, each stored with type 2.
        if (map.size() < 4) {
            List<String> tags = info.getTags();
            if (tags != null && tags.size() > 0) {
                for (String tag : tags) {
                    if (map.size() >= 3) {
                        break;
                    }
                    map.put(AppUtil.getUrlPath(ZyBaseAgent.getApplication(), tag), 2);
                }
            }
        }

        // With no note, dynamics or tags, the container is hidden and nothing is inflated.
        if (map.size() <= 0) {
            parent.setVisibility(View.GONE);
            return;
        }

        parent.setVisibility(View.VISIBLE);
        Set<String> keys = map.keySet();
        // The play icon is a third of the tile. For example, 320 gives 106, and it is 0 while
        // dynamicSize is still unmeasured.
        final int playIconSize = dynamicSize / 3;

        for (String url : keys) {
            if (!TextUtils.isEmpty(url) && url != null) {
                // Unboxes the stored type; each key read from keySet has an entry.
                int dynamicType = map.get(url);
                Activity activity = ZyBaseAgent.getActivity();
                // Only type 3 gets the centred play-icon overlay; every other type is a plain
                // thumbnail.
                if (dynamicType == 3) {
                    //添加视频播放的暂停icon
                    if (activity != null) {
                        // Inflated without a root, so the params read below are the ones the image
                        // got from its parent inside this layout. The cast assumes that parent is
                        // a LinearLayout.
                        View view = activity.getLayoutInflater().inflate(R.layout.round_image_view, null, false);
                        MyRoundImageView imageView = view.findViewById(R.id.roundImageView);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        // Square tiles of dynamicSize pixels, with an 11 px gap on the right.
                        params.height = dynamicSize;
                        params.width = dynamicSize;
                        params.rightMargin = 11;
                        // A FrameLayout wrapper lets the play icon sit centred on top of the
                        // thumbnail.
                        FrameLayout frameLayout = new FrameLayout(activity);
                        frameLayout.addView(view);
                        ImageView ivPlay = new ImageView(activity);
                        ivPlay.setImageResource(R.mipmap.video_pause_icon);
                        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(playIconSize, playIconSize);
                        params1.gravity = Gravity.CENTER;
                        ivPlay.setLayoutParams(params1);
                        frameLayout.addView(ivPlay);
                        parent.addView(frameLayout);
                        // The image is loaded after the views are attached, using the current
                        // activity as the Glide context.
                        GlideUtil.loadIv(activity, imageView, url);
                    }
                } else {
                    // With no current activity nothing is added, but the container stays visible.
                    if (activity != null) {
                        View view = activity.getLayoutInflater().inflate(R.layout.round_image_view, null, false);
                        MyRoundImageView imageView = view.findViewById(R.id.roundImageView);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        params.height = dynamicSize;
                        params.width = dynamicSize;
                        params.rightMargin = 11;
                        FrameLayout frameLayout = new FrameLayout(activity);
                        frameLayout.addView(view);
                        parent.addView(frameLayout);
                        GlideUtil.loadIv(activity, imageView, url);
                    }
                }
            }
        }
    }

    /**
     * 设置名字
     *
     * @param info
     * @param name
     * @param nameVip
     */
    private void setNickName(OnlineUserInfo info, TextView name, TextView nameVip) {
        LogUtil.d("newPerson在线--是否SVip--" + info.isSvip() + "--用户：" + info.getUserId() + "--是否Vip--" + info.isVip());
        // AppUtil handles the choice between the plain and VIP name views from the two VIP flags.
        AppUtil.setVipNickNameFive(info.isVip(), info.getNickname(), name, nameVip, info.isSvip());
    }

    /**
     * 设置优质用户标记
     *
     * @param info
     * @param privilegeIcon
     */
    private void setPrivilegeIcon(OnlineUserInfo info, ImageView privilegeIcon) {
        LogUtil.d("是否优质用户--newPerson" + "在线--" + info.isPrivilege() + "用户：" + info.getUserId());
        // Visibility is set both ways, so a recycled row never keeps a stale mark.
        if (info.isPrivilege()) {
            privilegeIcon.setVisibility(View.VISIBLE);
        } else {
            privilegeIcon.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // 创建静态部分空间
        if (viewType == VIEW_TYPE_BANNER) {
            // 返回头部
            v = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.home_banner_xml, null);
        } else {
            // 创建显示内容
            v = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.girl_new_person_view, parent, false);
        }
        // The holder looks up every id in either layout, so fields whose ids are absent from the
        // inflated layout are null.
        return new VH(v);
    }

    @Override
    public int getItemCount() {
        // User count plus one when a banner is shown. For example, 5 users and 2 banners give 6.
        int size = mUserList != null ? mUserList.size() : 0;
        if (mBannerList != null && mBannerList.size() > 0) {
            ++size;
        }
        return size;
    }

    /**
     * Caches every child view of both layouts. The banner row uses only banner, and content rows
     * use the rest.
     */
    public static class VH extends RecyclerView.ViewHolder {
        private final LinearLayout parent;
        private final MyRoundImageView icon;
        private final ImageView vipIcon;
        private final ImageView likeIcon;
        private final TextView name, nameVip;
        private final TextView ageStar;
        private final TextView tag;
        private final TextView sign;
        private final TextView fansNum;
        private final RelativeLayout ageStarBg;
        private final RelativeLayout tagBg;
        private final TextView voice;
        private final LinearLayout voiceBg;
        private final RelativeLayout onLineBg;
        private final ImageView verify;
        private final LinearLayout dynamicContainer;
        private final LinearLayout tvBannerParent;
        private final ImageView privilegeIcon;
        private final Banner banner;

        public VH(@NonNull View itemView) {
            super(itemView);
            // findViewById returns null for ids the inflated layout lacks, so each field is usable
            // only for its own view type.
            banner = itemView.findViewById(R.id.home_banner);
            parent = itemView.findViewById(R.id.newPersonGirlParent);
            icon = itemView.findViewById(R.id.newPersonGirlIcon);
            vipIcon = itemView.findViewById(R.id.newPersonGirlVip);
            likeIcon = itemView.findViewById(R.id.newPersonGirlFollow);
            name = itemView.findViewById(R.id.newPersonGirlName);
            nameVip = itemView.findViewById(R.id.newPersonGirlVipName);
            ageStar = itemView.findViewById(R.id.newPersonGirlAgeStar);
            tag = itemView.findViewById(R.id.newPersonGirlTag);
            sign = itemView.findViewById(R.id.newPersonGirlSign);
            fansNum = itemView.findViewById(R.id.newPersonGirlFollowNum);
            voice = itemView.findViewById(R.id.newPersonGirlVoice);
            voiceBg = itemView.findViewById(R.id.newGirlVoiceBg);
            ageStarBg = itemView.findViewById(R.id.newPersonGirlAgeBg);
            tagBg = itemView.findViewById(R.id.newPersonGirlTagBg);
            onLineBg = itemView.findViewById(R.id.newPersonOnlineBg);
            verify = itemView.findViewById(R.id.newPersonGirlVerify);
            dynamicContainer = itemView.findViewById(R.id.newPersonGirlDynamicContainer);
            tvBannerParent = itemView.findViewById(R.id.tvBannerParent);
            privilegeIcon = itemView.findViewById(R.id.newPersonGirlPrivilege);
        }
    }
}
