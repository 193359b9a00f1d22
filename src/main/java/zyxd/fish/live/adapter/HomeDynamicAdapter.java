/*
 * Binds a RecyclerView feed of PersonaDynamicRespond entries to five layouts: a banner at position
 * 0 when bannerList is set, a video card, and one-, two- and three-column picture grids chosen by
 * image count. getItemViewType picks the layout, onCreateViewHolder inflates it into the single VH
 * class, and onBindViewHolder fills the media through the load*Item methods before binding the
 * shared header, text and action buttons. Click handlers write liked, pinned and counter state
 * straight back into the shared dataList. At most one video auto-plays: the first visible video
 * row sets playPosition and isPlay and caches weak references to its views, which stopVideo and
 * isPlayIng later read.
 */
package zyxd.fish.live.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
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
import androidx.recyclerview.widget.RecyclerView;

import com.callenia.baselibrary.bean.PersonaDynamicRespond;
import com.callenia.baselibrary.bean.banner;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.GlideUtil;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SystemUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.callback.LikeCallback;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.callback.MyVideoCallback;
import zyxd.fish.live.callback.ZanCallback;
import zyxd.fish.live.manager.MyVideoManager;
import zyxd.fish.live.ui.activity.VideoPlayActivity;
import zyxd.fish.live.ui.view.FixedTextureVideoView;
import zyxd.fish.live.ui.view.MyRoundImageView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.GlideEngine;
import zyxd.fish.live.utils.MFGT;

/**
 * Adapter for the feed; it also implements View.OnClickListener, but its own onClick is empty, so
 * every real click handling is attached per view inside onBindViewHolder and setViewSize.
 */
public class HomeDynamicAdapter extends RecyclerView.Adapter<HomeDynamicAdapter.VH> implements View.OnClickListener {
    private boolean isInit = true;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; TYPE_BANNER is 0, which is also the value the base adapter returns by
     * default.
     */
    private final int TYPE_BANNER = 0;

    private final int TYPE_VIDEO = 1;
    /**
     * Refreshed from dataList.size() in the constructor and again on every bind.
     */
    private int dataSize = 0;
    private final int TYPE_ONE = 2;

    private final int TYPE_TWO = 3;
    private final int TYPE_THREE = 4;

    /**
     * Prefix that getPicUrl puts in front of every relative media path; when null or empty,
     * DataUtil.getSourceDomain is used instead.
     */
    private String ossPath;
    /**
     * Latches to true once the layout-driven auto-play has started a video; after that, any
     * still-registered layout listener returns at once without removing itself.
     */
    private boolean isPlay = false;

    /**
     * Shared with the caller and mutated in place by the click handlers (setPinned, setLiked,
     * setContent), so the caller sees the same changes.
     */
    private List<PersonaDynamicRespond> dataList;
    private List<banner> bannerList;
    private long userId = 0;
    /**
     * likeCallback receives info.getTimestamp() when home_dynamic_like is tapped; zanCallback
     * receives the timestamp, the dynamic id and 1 or 2; videoCallback receives the video view,
     * the full video URL and the row position.
     */
    private LikeCallback likeCallback;
    private MyVideoCallback videoCallback;
    private ZanCallback zanCallback;
    private int width;
    private Context context;
    private MsgCallback msgCallback;
    /**
     * Measured size of the video cover at the moment auto-play starts; returned by getVideoSize
     * and zero until then.
     */
    private int videoHeight, videoWidth;
    /**
     * Square side lengths in pixels for the one-, two- and three-column picture layouts, computed
     * once in the constructor.
     */
    private int widthIvOne, widthIvTwo, widthIvThree;

    /**
     * Stores the data, callbacks and context and precomputes image sizes from the screen width;
     * dataList must not be null here, because dataList.size() is called directly, even though
     * getItemCount itself tolerates null.
     */
    public HomeDynamicAdapter(List<PersonaDynamicRespond> dataList, List<banner> bannerList, String ossPath, long userId,
                              MsgCallback msgCallback, MyVideoCallback videoCallback, ZanCallback zanCallback,
                              LikeCallback likeCallback, Context context) {
        this.context = context;
        this.ossPath = ossPath;
        this.dataList = dataList;
        this.userId = userId;
        isInit = true;
        this.likeCallback = likeCallback;
        this.zanCallback = zanCallback;
        this.msgCallback = msgCallback;
        this.videoCallback = videoCallback;
        dataSize = dataList.size();
        // Creates the PictureSelector from the current activity so openPhoto can reuse it;
        // openPhoto recreates it if it is still null.
        initFileSelect();
        isInit = true;
        this.bannerList = bannerList;
        margin = AppUtils.dip2px(4);
        int widthPx = SystemUtil.getWidthPx(ZyBaseAgent.getApplication());
        // Screen width minus 102dp; this value is not read again anywhere in the adapter.
        width = SystemUtil.getWidthPx(ZyBaseAgent.getApplication()) - AppUtils.dip2px(102);
        widthIvOne = AppUtils.dip2px(196);
        // Half of the screen width minus 28dp of gaps; for example, with a 1080 px screen and
        // dip2px(28) giving 84 px, each image is (1080 - 84) / 2 = 498 px square.
        widthIvTwo = (widthPx - AppUtils.dip2px(28)) / 2;
        // Third of the screen width minus 34dp of gaps; with 1080 px and dip2px(34) giving 102 px,
        // each image is (1080 - 102) / 3 = 326 px square.
        widthIvThree = (widthPx - AppUtils.dip2px(34)) / 3;

    }

    /**
     * Lazily creates mFileSelect only if it is still null, so repeated calls keep the first
     * selector.
     */
    private void initFileSelect() {

        if (null == mFileSelect) {
            mFileSelect = PictureSelector.create(ZyBaseAgent.getActivity());
        }

    }

    /**
     * Inflates the layout for the view type with the application context; every layout is wrapped
     * in the same VH, whose lookups for ids a layout lacks simply stay null. The banner layout is
     * inflated without a parent, so its root layout attributes are not resolved against the
     * RecyclerView, while the other types pass the parent with attachToRoot false.
     */
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_BANNER:// 轮播
                view = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.home_banner_xml, null);
                return new VH(view);
            case TYPE_VIDEO: // 视频
                view = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.item_mine_dynamic_video_view2, parent, false);
                return new VH(view);
            case TYPE_ONE:// 图片 1张
                view = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.item_mine_dynamic_picture_one2, parent, false);
                return new VH(view);
            case TYPE_TWO: // 图片 2*2
                view = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.item_mine_dynamic_picture_two2, parent, false);
                return new VH(view);
            case TYPE_THREE: // 图片 3*3
                view = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.item_mine_dynamic_picture_three2, parent, false);
                return new VH(view);
            // Any unknown type gets the single-picture layout.
            default:
                view = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.item_mine_dynamic_picture_one2, parent, false);
                return new VH(view);
        }
    }

    /**
     * Counts only dataList; the banner does not add a row but takes over position 0 of this count.
     */
    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    // 图片数量对应的布局类型
    private final int[] TYPE_TWO_LIST = new int[]{
            2,
            4,
    };
    /**
     * Image counts that select a grid: 2 or 4 images use the two-column layout, 3 and 5 to 9 use
     * the three-column layout. Any other count (0, or more than 9) matches neither list and falls
     * through to the default type in getItemViewType.
     */
    private final int[] TYPE_THREE_LIST = new int[]{
            3,
            5,
            6,
            7,
            8,
            9,
    };

    /**
     * 根据返回的数据 获取当前数据所在的 图片布局状态
     */
    @Override
    public int getItemViewType(int position) {
        // With a non-null bannerList, position 0 is always the banner, whatever entry dataList
        // holds there.
        if (bannerList != null && position == 0) {
            return TYPE_BANNER;
        }
        if (dataList != null && position < dataList.size()) {
            PersonaDynamicRespond info = dataList.get(position);
            int type = info.getType();
            // An entry of type 3 is treated as a video no matter how many images it lists.
            if (type == 3) {
                return TYPE_VIDEO;
            }
            // Example: 5 image paths are not 1, are not in TYPE_TWO_LIST, and are found in
            // TYPE_THREE_LIST, so the row is TYPE_THREE.
            List<String> picUrls = info.getImages();
            if (picUrls != null) {
                int size = picUrls.size();
                if (size == 1) { // 一张图
                    return TYPE_ONE;
                }
                for (int i : TYPE_TWO_LIST) {
                    if (i == size) {
                        return TYPE_TWO;
                    }
                }
                for (int i : TYPE_THREE_LIST) {
                    if (i == size) {
                        return TYPE_THREE;
                    }
                }
            }
        }
        // Null image lists, unmatched counts and out-of-range positions end here, where the base
        // adapter returns 0.
        return super.getItemViewType(position);
    }

    /**
     * Fills one row: the banner row returns early after initBanner, while every other row gets its
     * media first, then the shared header, counters, text folding and button listeners. Listeners
     * capture info and position from this bind, so they act on the entry that was bound here.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (bannerList != null && position == 0) {
            initBanner(holder);
            return;
        }
        // Recomputed here so the bind switch agrees with the layout chosen in onCreateViewHolder.
        int type = getItemViewType(position);
        dataSize = dataList.size();
        PersonaDynamicRespond info = dataList.get(position);
        LogUtil.d("加载的视图：" + position);
        switch (type) {
            case TYPE_VIDEO:
                loadVideoItem(info, holder, position);
                break;
            case TYPE_ONE:
                loadOneItem(info, holder, position);
                break;
            case TYPE_TWO:
                loadTwoItem(info, holder, position);
                break;
            case TYPE_THREE:
                loadThreeItem(info, holder, position);
                break;
        }

        // The string from getLocation is loaded as the round header image, with a default drawable
        // while it loads or on failure.
        if (info.getLocation() != null) {
            GlideUtil.loadRoundIv(ZyBaseAgent.getApplication(), holder.home_dynamic_heard_img, info.getLocation(), R.drawable.default_girl_round_icon);
        }
        // Only layouts that contain home_dynamic_name get the header, counters and action buttons;
        // a row without that view keeps only its media.
        if (holder.home_dynamic_name != null) {
            if (info.getNickname() != null) {
                AppUtil.setVipNickName(info.getHidden(), info.getNickname(), holder.home_dynamic_name, holder.home_dynamic_vip_name, info.getFavorite());
            }
            // The content string must either contain W or parse as an integer, or parseInt throws;
            // a W value is always shown, and a number is shown only when above 0.
            if (dataList.get(position).getContent().contains("W")) {
                holder.home_dynamic_num.setVisibility(View.VISIBLE);
            } else {
                if (Integer.parseInt(info.getContent()) > 0) {
                    holder.home_dynamic_num.setVisibility(View.VISIBLE);
                } else {
                    holder.home_dynamic_num.setVisibility(View.GONE);
                }
            }
            // Builds the line under the name from summary and createTime; for summary "s" and
            // createTime "12" the text is "s·12阅读", for "0" it is just "s". As above, createTime
            // must contain W or be an integer.
            if (dataList.get(position).getCreateTime().contains("W")) {
                holder.home_dynamic_yuedu.setText(info.getSummary() + "·" + info.getCreateTime() + "阅读");
            } else {
                if (Integer.parseInt(info.getCreateTime()) > 0) {
                    holder.home_dynamic_yuedu.setText(info.getSummary() + "·" + info.getCreateTime() + "阅读");
                } else {
                    holder.home_dynamic_yuedu.setText(info.getSummary());
                }
            }
            holder.home_dynamic_num.setText("" + info.getContent());
            // The state tag is visible only when getAvatar equals the exact string "在线".
            if (info.getAvatar().equals("在线")) {
                holder.home_dynamic_state.setVisibility(View.VISIBLE);
            } else {
                holder.home_dynamic_state.setVisibility(View.GONE);
            }
            // The filled or outline icon follows the entry's liked flag, so a recycled holder
            // always reflects the current entry.
            if (info.getLiked()) {
                holder.home_dynamic_dianzan.setImageResource(R.mipmap.home_dynamic_dianzan2);
            } else {
                holder.home_dynamic_dianzan.setImageResource(R.mipmap.home_dynamic_dianzan);
            }
            // A pinned entry hides home_dynamic_like; the like handler below sets pinned on tap.
            if (info.getPinned()) {
                holder.home_dynamic_like.setVisibility(View.GONE);
            } else {
                holder.home_dynamic_like.setVisibility(View.VISIBLE);
            }
            // Both the header image and the user info block open the user page with
            // info.getTimestamp() as its argument and log the same tracking event.
            holder.home_dynamic_heard_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.trackEvent(context, "click_UserInfo_InMomentsTab");
                    MFGT.INSTANCE.gotoUserInfoActivity(context, info.getTimestamp());
                }
            });
            holder.dynamic_userinfo_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.trackEvent(context, "click_UserInfo_InMomentsTab");
                    MFGT.INSTANCE.gotoUserInfoActivity(context, info.getTimestamp());
                }
            });
            // Replaces the trimmed title that loadBaseView set with the untrimmed one.
            holder.textInfo.setText(dataList.get(position).getTitle());
            // Posted so the check runs after the TextView has laid out and getLineCount is valid.
            // The fold button appears only when the text reaches 5 lines, the title is over 100
            // characters and the last line was ellipsized; in the last case with no ellipsis the
            // button keeps whatever visibility it already had.
            holder.textInfo.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("加载的视图：LineCount:" + holder.textInfo.getLineCount());
                    if (holder.textInfo.getLineCount() >= 5) {
                        // The list may shrink before the posted runnable runs, so the position is
                        // checked again before indexing.
                        if (position < dataList.size() && dataList.get(position).getTitle().length() > 100) {
                            // getEllipsisCount on the last visible line is non-zero only when text
                            // was cut there.
                            int endOffset = holder.textInfo.getLayout().getEllipsisCount(holder.textInfo.getLineCount() - 1);
                            if (endOffset != 0) {
                                holder.home_dynamic_more.setVisibility(View.VISIBLE);
                                holder.home_dynamic_more.setText("全文>");
                            }
                        } else {
                            holder.home_dynamic_more.setVisibility(View.GONE);
                        }
                    } else {
                        holder.home_dynamic_more.setVisibility(View.GONE);
                    }
                }
            });
            // Toggles between folded and unfolded by the button's current label: "全文>" unfolds to
            // unlimited lines and relabels to "收起", any other label folds back to 5 ellipsized
            // lines.
            holder.home_dynamic_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.home_dynamic_more.setVisibility(View.VISIBLE);
                    if (holder.home_dynamic_more.getText().equals("全文>")) {
                        holder.textInfo.setMaxLines(Integer.MAX_VALUE);
                        holder.home_dynamic_more.setText("收起");
                    } else {
                        holder.textInfo.setEllipsize(TextUtils.TruncateAt.END);
                        holder.textInfo.setMaxLines(5);
                        holder.home_dynamic_more.setText("全文>");
                    }
                }
            });
            // Reports the tap through likeCallback, hides the button, marks every entry whose
            // timestamp equals this one as pinned, then rebinds the whole list so each of those
            // rows also hides its button.
            holder.home_dynamic_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.trackEvent(context, "click_LikeBT_InMomentsTab");
                    likeCallback.onUpdate(info.getTimestamp());
                    holder.home_dynamic_like.setVisibility(View.GONE);
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getTimestamp() == info.getTimestamp()) {
                            dataList.get(i).setPinned(true);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            // Opens a one-to-one chat whose id is the entry's timestamp as a string and whose
            // title is its nickname.
            holder.home_dynamic_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.trackEvent(context, "click_PrivateChatBT_InMomentsTab");
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setId(String.valueOf(info.getTimestamp()));
                    chatInfo.setChatName(info.getNickname());
                    chatInfo.setType(TIMConversationType.C2C);
                    MFGT.INSTANCE.gotoChatActivity(context, chatInfo);
                }
            });
            // Toggles the liked state and counter: un-liking sends 2 to zanCallback and liking
            // sends 1. Example: not liked with content "7" becomes "8", shows the filled icon and
            // plays the pulse; liked with "1" becomes "0" and the counter is hidden. A W value is
            // written back unchanged in both directions.
            holder.home_dynamic_dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.trackEvent(context, "click_Thumbs-upBT_InMomentsTab");
                    if (info.getLiked()) {
                        if (dataList.get(position).getContent().contains("W")) {
                            dataList.get(position).setContent(dataList.get(position).getContent());
                            zanCallback.onUpdate(info.getTimestamp(), info.getDynamicId(), 2);
                            holder.home_dynamic_dianzan.setImageResource(R.mipmap.home_dynamic_dianzan);
                            dataList.get(position).setLiked(false);
                            holder.home_dynamic_num.setVisibility(View.VISIBLE);
                            holder.home_dynamic_num.setText("" + info.getContent());
                        } else {
                            dataList.get(position).setContent("" + (Integer.parseInt(dataList.get(position).getContent()) - 1));
                            zanCallback.onUpdate(info.getTimestamp(), info.getDynamicId(), 2);
                            holder.home_dynamic_dianzan.setImageResource(R.mipmap.home_dynamic_dianzan);
                            dataList.get(position).setLiked(false);
                            if (Integer.parseInt(dataList.get(position).getContent()) > 0) {
                                holder.home_dynamic_num.setVisibility(View.VISIBLE);
                            } else {
                                holder.home_dynamic_num.setVisibility(View.GONE);
                            }
                            // info is the same object as dataList.get(position) while the list is
                            // unchanged, so this shows the value just written.
                            holder.home_dynamic_num.setText("" + info.getContent());
                        }
                    } else {
                        // The counter is made visible before updating, so it shows even when it
                        // was hidden at 0.
                        holder.home_dynamic_num.setVisibility(View.VISIBLE);
                        if (dataList.get(position).getContent().contains("W")) {
                            dataList.get(position).setContent(dataList.get(position).getContent());
                        } else {
                            dataList.get(position).setContent("" + (Integer.parseInt(dataList.get(position).getContent()) + 1));
                        }
                        zanCallback.onUpdate(info.getTimestamp(), info.getDynamicId(), 1);
                        holder.home_dynamic_dianzan.setImageResource(R.mipmap.home_dynamic_dianzan2);
                        dataList.get(position).setLiked(true);
                        holder.home_dynamic_num.setText("" + info.getContent());
                        //放大缩小动画
                        final AnimatorSet mAnimatorSet = new AnimatorSet();
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(holder.home_dynamic_dianzan, "scaleX",
                                1.0f, 1.3f, 1.0f);
                        ObjectAnimator animator2 = ObjectAnimator.ofFloat(holder.home_dynamic_dianzan, "scaleY",
                                1.0f, 1.3f, 1.0f);
                        mAnimatorSet.play(animator1).with(animator2);
                        mAnimatorSet.setDuration(800);
                        mAnimatorSet.start();
                    }
                }
            });
            // An empty listener makes the counter clickable, so taps on it are consumed here and
            // do not reach the parent views.
            holder.home_dynamic_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Shows the banner only for a non-null, non-empty bannerList, and builds a fresh indicator and
     * FindBannerAdapter with a 3000 ms auto-turn on every bind. Any exception during setup is
     * caught and printed, leaving the banner as it was.
     */
    private void initBanner(VH holder) {
        if (holder == null) return;
        Banner banner = holder.banner;
        try {
            //indicator
            IndicatorView indicatorView = new IndicatorView(ZyBaseAgent.getApplication())
                    .setIndicatorColor(Color.parseColor("#cccccc"))
                    .setIndicatorSelectorColor(Color.WHITE);
            if (bannerList != null) {
                if (bannerList.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                } else {
                    banner.setVisibility(View.GONE);
                }
            } else {
                banner.setVisibility(View.GONE);
            }
            FindBannerAdapter mFindBannerAdapter = new FindBannerAdapter(R.layout.find_banner_view, bannerList);
            //设置资源

            banner.setIndicator(indicatorView);
            banner.setAutoTurningTime(3000);
            banner.setAdapter(mFindBannerAdapter);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the video cover: the first tag path is the cover image and the first image path is the
     * video. Requires a non-null tag list; with no tags nothing beyond the text is bound. The row
     * that is currently playing is left untouched, so rebinding it does not hide the running video
     * behind its cover.
     */
    private void loadVideoItem(PersonaDynamicRespond info, VH holder, int position) {
        loadBaseView(info, holder, position);
        List<String> tagList = info.getTags();
        if (tagList.size() > 0) {
            if (position == playPosition) {
                return;
            }
            // Hides the video view and shows the cover container, resetting a recycled holder that
            // played a video before.
            holder.videoIv.setVisibility(View.GONE);
            holder.videoBgContainer.setVisibility(View.VISIBLE);
            setCorner(holder.videoBg, true, true, true, true);
            AppUtils.loadImage(ZyBaseAgent.getApplication(), getPicUrl(tagList.get(0)), holder.videoBg);
            // A tap on the cover hands the video view, the full video URL and the position to
            // videoCallback, which decides how to play it; nothing happens without a callback or
            // video list.
            holder.videoBgContainer.setOnClickListener(v -> {
                List<String> videoList = info.getImages();
                if (null != videoCallback) {
                    LogUtil.d("点击播放视频");
                    if (null != videoList) {
                        AppUtil.trackEvent(context, "click_Video_InMomentsTab");
                        String path = getPicUrl(videoList.get(0));
                        videoCallback.onCallback(holder.videoIv, path, position);
                    } else {
                        LogUtil.d("videoList!=null");
                    }
                } else {
                    LogUtil.d("videoCallback==null");
                }
            });
            // Auto-play is only attempted while no row is marked as playing.
            if (playPosition == -1) {
                // Waits for a layout pass so the cover has a measured size and a screen position.
                holder.videoBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (isPlay) {
                            return;
                        }
                        // Removes itself before the visibility test, so a row judged off-screen is
                        // not checked again by this listener.
                        holder.videoBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // 获取控件的位置
                        int[] location = new int[2];
                        holder.videoBg.getLocationOnScreen(location);
                        List<String> videoList = info.getImages();
                        int w = holder.videoBg.getMeasuredWidth();
                        int h = holder.videoBg.getMeasuredHeight();
                        videoWidth = w;
                        videoHeight = h;
                        // Plays only if the cover's top edge lies inside a window shifted up by
                        // half the cover width. Example: usable height 2000 and width 900 give min
                        // -450 and max 1550; a top at 300 plays, a top at 1600 does not.
                        int height = AppUtils.getHeightPx(ZyBaseAgent.getApplication()) - AppUtil.getTopHeight(ZyBaseAgent.getActivity());
                        int max = height - w / 2;
                        int min = -w / 2;
                        int y = location[1];
                        LogUtil.d("视频状态 加载哈哈：" + y + "_" + location[1] + " min:" + min + " max:" + max);
                        if (y > min && y < max) {
                            isPlay = true;
                            // Marks this row as playing and caches its views so stopVideo and
                            // isPlayIng can find them later.
                            playPosition = position;
                            cacheVideo(holder.videoIv, holder.videoBgContainer);
                            MyVideoManager.getInstance().playVideo2(ZyBaseAgent.getApplication(), holder.videoIv, getPicUrl(videoList.get(0)),
                                    videoCallback, w, h, holder.videoBgContainer);
                        }
                    }
                });
            }
        }
    }


    /**
     * Position of the row whose video is playing, or -1 when none is.
     */
    private int playPosition = -1;

    /**
     * Weak references, so the adapter does not keep a recycled holder's video or cover views
     * alive.
     */
    private WeakReference<FixedTextureVideoView> videoRef;
    private WeakReference<FrameLayout> videoBgContainerRef;

    /**
     * Drops any previous references before storing the new pair, so at most one video and one
     * cover are tracked at a time.
     */
    private void cacheVideo(FixedTextureVideoView video, FrameLayout bgContainer) {
        if (videoRef != null) {
            videoRef.clear();
            videoRef = null;
        }
        videoRef = new WeakReference<>(video);

        if (videoBgContainerRef != null) {
            videoBgContainerRef.clear();
            videoBgContainerRef = null;
        }
        videoBgContainerRef = new WeakReference<>(bgContainer);
    }

    /**
     * True only while cached video references exist and the position matches the playing row.
     */
    public boolean isPlayIng(int position) {
        if (videoRef == null) {
            return false;
        }
        return position == playPosition;
    }

    /**
     * Applies the four corner-rounding flags to a MyRoundImageView; a null view is ignored.
     */
    private void setCorner(MyRoundImageView b, boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        if (b != null) {
            b.setCorners_top_left(leftTop);
            b.setCorners_top_right(rightTop);
            b.setCorners_bottom_left(leftBottom);
            b.setCorners_bottom_right(rightBottom);
        }
    }

    /**
     * Acts only for the playing position: pauses and stops the video, hides it, shows the cover
     * again and drops both references. playPosition and isPlay keep their values;
     * setPlayVideoPosition is the public way to change playPosition.
     */
    public void stopVideo(int position) {
        if (position != playPosition) {
            return;
        }
        if (videoRef != null) {
            FixedTextureVideoView video = videoRef.get();
            if (video != null) {
                video.pause();
                video.stopPlayback();
                video.setVisibility(View.GONE);
            }
            videoRef.clear();
            videoRef = null;
        }

        if (videoBgContainerRef != null) {
            FrameLayout background = videoBgContainerRef.get();
            if (background != null) {
                background.setVisibility(View.VISIBLE);
            }
            videoBgContainerRef.clear();
            videoBgContainerRef = null;
        }

    }

    /**
     * Returns {width, height} of the cover measured at auto-play start, or {0, 0} before any
     * auto-play.
     */
    public int[] getVideoSize() {
        return new int[]{videoWidth, videoHeight};
    }

    /**
     * Setting -1 lets loadVideoItem register the auto-play layout listener again on the next bind.
     */
    public void setPlayVideoPosition(int position) {
        playPosition = position;
    }

    /**
     * Only replaces the list; no notify is called, so visible rows change on their next bind.
     */
    public void setBannerList(List<banner> bannerList) {
        this.bannerList = bannerList;
    }

    private int margin = 0;

    /**
     * Sizes the single image as a widthIvOne square and loads the first path; an empty image list
     * leaves the view as it was.
     */
    private void loadOneItem(PersonaDynamicRespond info, VH holder, int position) {
        loadBaseView(info, holder, position);
        List<String> picList = info.getImages();
        if (picList.size() > 0) {
            setViewSize(holder.ivTypeOne, widthIvOne, info, 0, 1);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeOne, getPicUrl(picList.get(0)));
        }
    }

    /**
     * For 2 images only the first row is shown and the second row is hidden; for 4 images all four
     * views and both rows are shown. All views are sized as widthIvTwo squares before loading.
     */
    private void loadTwoItem(PersonaDynamicRespond info, VH holder, int position) {
        loadBaseView(info, holder, position);
        List<String> picList = info.getImages();
        int imgSize = picList.size();
        if (imgSize == 2) {
            setViewSize(holder.ivTypeTwo1, widthIvTwo, info, 0, imgSize);
            setViewSize(holder.ivTypeTwo2, widthIvTwo, info, 1, imgSize);
            holder.containerTypeTwo2.setVisibility(View.GONE);
            holder.containerTypeTwo1.setVisibility(View.VISIBLE);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeTwo1, getPicUrl(picList.get(0)));
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeTwo2, getPicUrl(picList.get(1)));
        }
        if (imgSize == 4) {
            // Explicitly shown again because a recycled holder may carry hidden views from an
            // earlier bind.
            holder.ivTypeTwo1.setVisibility(View.VISIBLE);
            holder.ivTypeTwo2.setVisibility(View.VISIBLE);
            holder.ivTypeTwo3.setVisibility(View.VISIBLE);
            holder.ivTypeTwo4.setVisibility(View.VISIBLE);
            setViewSize(holder.ivTypeTwo1, widthIvTwo, info, 0, imgSize);
            setViewSize(holder.ivTypeTwo2, widthIvTwo, info, 1, imgSize);
            setViewSize(holder.ivTypeTwo3, widthIvTwo, info, 2, imgSize);
            setViewSize(holder.ivTypeTwo4, widthIvTwo, info, 3, imgSize);
            holder.containerTypeTwo1.setVisibility(View.VISIBLE);
            holder.containerTypeTwo2.setVisibility(View.VISIBLE);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeTwo1, getPicUrl(picList.get(0)));
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeTwo2, getPicUrl(picList.get(1)));
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeTwo3, getPicUrl(picList.get(2)));
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeTwo4, getPicUrl(picList.get(3)));
        }
    }

    /**
     * Fills the three-column grid by cumulative thresholds. Example with 5 images: row 1 shows
     * images 1 to 3, row 2 shows images 4 and 5 with the sixth slot hidden, and row 3 stays
     * hidden.
     */
    private void loadThreeItem(PersonaDynamicRespond info, VH holder, int position) {
        loadBaseView(info, holder, position);
        List<String> picList = info.getImages();
        int imgSize = picList.size();
        // Hides rows 2 and 3 first, so a recycled holder that showed more images does not keep
        // stale rows.
        if (imgSize >= 3) {
            holder.containerTypeThree2.setVisibility(View.GONE);
            holder.containerTypeThree3.setVisibility(View.GONE);
            holder.containerTypeThree1.setVisibility(View.VISIBLE);
            setViewSize(holder.ivTypeThree1, widthIvThree, info, 0, imgSize);
            setViewSize(holder.ivTypeThree2, widthIvThree, info, 1, imgSize);
            setViewSize(holder.ivTypeThree3, widthIvThree, info, 2, imgSize);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeThree1, getPicUrl(picList.get(0)));
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeThree2, getPicUrl(picList.get(1)));
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeThree3, getPicUrl(picList.get(2)));
        }
        if (imgSize >= 5) {
            holder.containerTypeThree2.setVisibility(View.VISIBLE);
            holder.ivTypeThree6.setVisibility(View.GONE);
            setViewSize(holder.ivTypeThree4, widthIvThree, info, 3, imgSize);
            setViewSize(holder.ivTypeThree5, widthIvThree, info, 4, imgSize);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeThree4, getPicUrl(picList.get(3)));
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeThree5, getPicUrl(picList.get(4)));
        }
        if (imgSize >= 6) {
            setViewSize(holder.ivTypeThree6, widthIvThree, info, 5, imgSize);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeThree6, getPicUrl(picList.get(5)));
        }
        if (imgSize >= 7) {
            holder.containerTypeThree3.setVisibility(View.VISIBLE);
            // Slots 8 and 9 start hidden; setViewSize shows them again when the count reaches 8 or
            // 9.
            holder.ivTypeThree8.setVisibility(View.GONE);
            holder.ivTypeThree9.setVisibility(View.GONE);
            setViewSize(holder.ivTypeThree7, widthIvThree, info, 6, imgSize);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeThree7, getPicUrl(picList.get(6)));
        }
        if (imgSize >= 8) {
            setViewSize(holder.ivTypeThree8, widthIvThree, info, 7, imgSize);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeThree8, getPicUrl(picList.get(7)));
        }
        if (imgSize >= 9) {
            setViewSize(holder.ivTypeThree9, widthIvThree, info, 8, imgSize);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeThree9, getPicUrl(picList.get(8)));
        }
    }

    /**
     * 设置图片的宽度和高度
     *
     * @param image
     * @param width
     * @param tag
     */
    private void setViewSize(MyRoundImageView image, int width, PersonaDynamicRespond info, int tag, int size) {
        // Makes the image a width-by-width square and stores the image index as its tag for the
        // preview. The view's layout params must be RelativeLayout.LayoutParams, otherwise the
        // cast throws ClassCastException.
        image.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
        params.height = width;
        params.width = width;
        image.setLayoutParams(params);
        //設置Tag
        image.setMyViewTag(tag);
        // Reads the index back from the tapped view and opens the preview of all of the entry's
        // images at that index.
        image.setOnClickListener(view -> {
            AppUtil.trackEvent(context, "click_Picture_InMomentsTab");
            int t = ((MyRoundImageView) view).getMyViewTag();
            AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_ViewP_InMyMomentsList");
            openPhoto(info.getImages(), t);
        });
    }

    /**
     * 加载每个item 的共有视图的使用
     * 例如：文本
     *
     * @param info
     * @param holder
     * @param position
     */
    private void loadBaseView(PersonaDynamicRespond info, VH holder, int position) {
        // The title must not be null, since trim is called on it directly; a blank title hides the
        // text view.
        String text = info.getTitle().trim();
        if (TextUtils.isEmpty(text)) {
            holder.textInfo.setVisibility(View.GONE);
        } else {
            holder.textInfo.setVisibility(View.VISIBLE);
            holder.textInfo.setText(text);
        }
    }

    /**
     * Joins the base prefix and the relative path by plain concatenation, with no separator added;
     * for example, ossPath "a/" and url "b.jpg" give "a/b.jpg".
     */
    private String getPicUrl(String url) {
        String s = "";
        if (TextUtils.isEmpty(ossPath)) {
            s = DataUtil.getSourceDomain(ZyBaseAgent.getApplication()) + url;
        } else {
            s = ossPath + url;
        }
        LogUtil.d("加载的图片哈哈哈:" + s);
        return s;
    }

    /**
     * 查看照片
     *
     * @param images
     * @param position
     */
    private void openPhoto(List<String> images, int position) {
        // Turns each image path into a LocalMedia with its full URL, then opens the external
        // preview in portrait at the given index. If the selector cannot be created, the exception
        // is printed and the preview is not opened.
        ArrayList<LocalMedia> list = new ArrayList<>();
        LocalMedia m = null;
        for (String s : images) {
            m = new LocalMedia();
            m.setPath(getPicUrl(s));
            list.add(m);
        }
        try {
            if (null == mFileSelect) {
                mFileSelect = PictureSelector.create(ZyBaseAgent.getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != mFileSelect) {
            mFileSelect.themeStyle(R.style.picture_default_style)
                    .isNotPreviewDownload(false)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(position, list);
        }
    }

    /**
     * 播放视频
     *
     * @param infos
     */
    private void playVideo(PersonaDynamicRespond infos) {
        // Starts VideoPlayActivity with the cover path and the video Uri when both are non-empty.
        // Missing tags or images throw inside the try and are only printed.
        if (infos != null) {
            try {
                String firstFramePath = getPicUrl(infos.getTags().get(0));
                LogUtil.d("视频信息：缩略图:" + firstFramePath);
                String path = getPicUrl(infos.getImages().get(0));
                LogUtil.d("视频信息：视频:" + path);
                Uri uri = null;
                if (!TextUtils.isEmpty(firstFramePath) && !TextUtils.isEmpty(path)) {
                    Intent intent = new Intent(ZyBaseAgent.getActivity(), VideoPlayActivity.class);
                    intent.putExtra("camera_image_path", firstFramePath);
                    uri = Uri.parse(path);
                    intent.putExtra("camera_video_path", uri);
                    // NEW_TASK is required because the activity is started from the app context
                    // instead of an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIKit.getAppContext().startActivity(intent);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Shared PictureSelector set by initFileSelect or openPhoto.
     */
    private PictureSelector mFileSelect;

    /**
     * One holder type for every layout: each field is looked up by id, and fields whose id is
     * absent from the inflated layout stay null, so callers must only touch views that exist for
     * the row's type.
     */
    public static class VH extends
            RecyclerView.ViewHolder {
        private final Banner banner;

        private ImageView home_dynamic_heard_img;
        private TextView home_dynamic_state;
        private TextView home_dynamic_name;
        private TextView home_dynamic_vip_name;
        private TextView home_dynamic_yuedu;
        private TextView home_dynamic_more;
        private LinearLayout dynamic_userinfo_lin;
        private ImageView home_dynamic_like;
        private ImageView home_dynamic_chat;
        private TextView home_dynamic_num;
        private ImageView home_dynamic_dianzan;//动态
        private MyRoundImageView videoBg;
        private FrameLayout videoBgContainer;
        private TextView dateToday;
        private TextView dateOtherYear;
        private TextView dateOtherMonth;
        private TextView dateOtherDay;
        private TextView dateThisYearMonth;
        private TextView dateThisYearDay;
        /**
         * Video view that auto-play and videoCallback receive; cached weakly by cacheVideo while
         * playing.
         */
        private FixedTextureVideoView videoIv;
        private MyRoundImageView ivTypeOne;
        private MyRoundImageView ivTypeTwo1;
        private MyRoundImageView ivTypeTwo2;
        private MyRoundImageView ivTypeTwo3;
        private MyRoundImageView ivTypeTwo4;
        private RelativeLayout containerTypeTwo1;
        private RelativeLayout containerTypeTwo2;
        private MyRoundImageView ivTypeThree1;
        private MyRoundImageView ivTypeThree2;
        private MyRoundImageView ivTypeThree3;
        private MyRoundImageView ivTypeThree4;
        private MyRoundImageView ivTypeThree5;
        private MyRoundImageView ivTypeThree6;
        private MyRoundImageView ivTypeThree7;
        private MyRoundImageView ivTypeThree8;
        private MyRoundImageView ivTypeThree9;
        private RelativeLayout containerTypeThree1;
        private RelativeLayout containerTypeThree2;
        private RelativeLayout containerTypeThree3;
        private LinearLayout dateContainerMonth;
        private LinearLayout dateContainerYear;

        private TextView textInfo;
        private TextView stateTv;
        private ImageView deleteIv;

        /**
         * Looks up every known view id once per holder so binding avoids repeated findViewById
         * calls.
         */
        public VH(@NonNull View itemView) {
            super(itemView);
            dynamic_userinfo_lin = itemView.findViewById(R.id.dynamic_userinfo_lin);
            home_dynamic_heard_img = itemView.findViewById(R.id.home_dynamic_heard_img);
            home_dynamic_state = itemView.findViewById(R.id.home_dynamic_state);
            home_dynamic_name = itemView.findViewById(R.id.home_dynamic_name);
            home_dynamic_vip_name = itemView.findViewById(R.id.home_dynamic_vip_name);
            home_dynamic_yuedu = itemView.findViewById(R.id.home_dynamic_yuedu);
            home_dynamic_like = itemView.findViewById(R.id.home_dynamic_like);
            home_dynamic_chat = itemView.findViewById(R.id.home_dynamic_chat);
            home_dynamic_num = itemView.findViewById(R.id.home_dynamic_num);
            home_dynamic_dianzan = itemView.findViewById(R.id.home_dynamic_dianzan);
            home_dynamic_more = itemView.findViewById(R.id.home_dynamic_more);
            // Present only in the banner layout; initBanner dereferences it without a null check.
            banner = itemView.findViewById(R.id.home_banner);
            videoBg = itemView.findViewById(R.id.dynamicMineVideoBg);
            videoBgContainer = itemView.findViewById(R.id.dynamicMineVideoBgContainer);
            textInfo = itemView.findViewById(R.id.dynamicTextInfo);
            stateTv = itemView.findViewById(R.id.dynamicMineCheckState);
            deleteIv = itemView.findViewById(R.id.dynamicMineDelete);
            dateToday = itemView.findViewById(R.id.dynamicToday);
            dateThisYearMonth = itemView.findViewById(R.id.dynamicCurrentYearMoth);
            dateThisYearDay = itemView.findViewById(R.id.dynamicCurrentYearDate);
            dateOtherYear = itemView.findViewById(R.id.dynamicOtherYear);
            dateOtherMonth = itemView.findViewById(R.id.dynamicOtherMoth);
            dateOtherDay = itemView.findViewById(R.id.dynamicOtherYearDate);
            dateContainerMonth = itemView.findViewById(R.id.dynamicCurrentYearContainer);
            dateContainerYear = itemView.findViewById(R.id.dynamicOtherYearContainer);
            videoIv = itemView.findViewById(R.id.dynamicMineVideoIv);
            ivTypeOne = itemView.findViewById(R.id.dynamicMinePicOneIv);
            ivTypeTwo1 = itemView.findViewById(R.id.dynamicMinePicTwoIvOne);
            ivTypeTwo2 = itemView.findViewById(R.id.dynamicMinePicTwoIvTwo);
            ivTypeTwo3 = itemView.findViewById(R.id.dynamicMinePicTwoIvThree);
            ivTypeTwo4 = itemView.findViewById(R.id.dynamicMinePicTwoIvFour);
            containerTypeTwo1 = itemView.findViewById(R.id.dynamicMinePicTwoContainerOne);
            containerTypeTwo2 = itemView.findViewById(R.id.dynamicMinePicTwoContainerTwo);
            ivTypeThree1 = itemView.findViewById(R.id.dynamicMinePicThreeIvOne);
            ivTypeThree2 = itemView.findViewById(R.id.dynamicMinePicThreeIvTwo);
            ivTypeThree3 = itemView.findViewById(R.id.dynamicMinePicThreeIvThree);
            ivTypeThree4 = itemView.findViewById(R.id.dynamicMinePicThreeIvFour);
            ivTypeThree5 = itemView.findViewById(R.id.dynamicMinePicThreeIvFive);
            ivTypeThree6 = itemView.findViewById(R.id.dynamicMinePicThreeIvSix);
            ivTypeThree7 = itemView.findViewById(R.id.dynamicMinePicThreeIvSeven);
            ivTypeThree8 = itemView.findViewById(R.id.dynamicMinePicThreeIvEight);
            ivTypeThree9 = itemView.findViewById(R.id.dynamicMinePicThreeIvNine);
            containerTypeThree1 = itemView.findViewById(R.id.dynamicMinePicThreeContainerOne);
            containerTypeThree2 = itemView.findViewById(R.id.dynamicMinePicThreeContainerTwo);
            containerTypeThree3 = itemView.findViewById(R.id.dynamicMinePicThreeContainerThree);
        }

    }

}
