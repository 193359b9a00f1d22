/*
 * Binds a user's feed entries to RecyclerView rows in one of four layouts, which getItemViewType
 * picks from the entry type and image count: a video, one large image, a 2- or 4-image grid, or a
 * 3- to 9-image grid. onBindViewHolder fills the like, chat and count views that every row shares,
 * then hands off to a load*Item method; each of these first calls loadBaseView for the text and
 * date label. For video rows, a one-shot layout listener starts playback through MyVideoManager
 * for the first video whose on-screen position falls inside a vertical band. The fields
 * playPosition, isPlay, videoRef and videoBgContainerRef hold that playback state, and the host
 * can read or reset it through isPlayIng, stopVideo, setPlayVideoPosition and getVideoSize.
 * Tapping an image opens a full-screen PictureSelector preview, and every media URL is built by
 * getPicUrl.
 */
package zyxd.fish.live.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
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
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SystemUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.callback.MyVideoCallback;
import zyxd.fish.live.callback.ZanCallback;
import zyxd.fish.live.manager.MyVideoManager;
import zyxd.fish.live.ui.view.FixedTextureVideoView;
import zyxd.fish.live.ui.view.MyRoundImageView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.GlideEngine;
import zyxd.fish.live.utils.MFGT;

/**
 * 个人主页动态相关adapter
 */
public class DynamicPersonAdapter extends RecyclerView.Adapter<DynamicPersonAdapter.VH> implements
        View.OnClickListener
{

    /**
     * Cached list size, set in the constructor and again on every bind.
     */
    private int dataSize = 0;
    private List<PersonaDynamicRespond> dataList; // 个人动态数据
    private Context context;
    private final String ossPath;
    private PictureSelector mFileSelect;
    private int radio = 3;
    private final MyVideoCallback videoCallback;// 视频回调
    private long userId; // 当前人id
    /**
     * Video view that is currently playing. It is set by cacheVideo and cleared by stopVideo, and
     * it is held weakly so it does not stop a recycled view from being garbage-collected.
     */
    private WeakReference<FixedTextureVideoView> videoRef;// 内置视频对象
    /**
     * Background container of the playing video; stopVideo makes it visible again.
     */
    private WeakReference<FrameLayout> videoBgContainerRef;// 内置视频背景图对象
    /**
     * TYPE_VIDEO is 0, which is also the value RecyclerView.Adapter.getItemViewType returns by
     * default, so the fallback in getItemViewType lands on the video layout.
     */
    private final int TYPE_VIDEO = 0;//视频
    private final int TYPE_ONE = 1;// 一张图
    private final int TYPE_TWO = 2;//两张图，四张图
    private final int TYPE_THREE = 3;//3，5，6，7，8，9张图
    /**
     * Image counts that map to TYPE_TWO; getItemViewType checks these before TYPE_THREE_LIST.
     */
    private final int[] TYPE_TWO_LIST = {2, 4};//两张图，四张图
    private final int[] TYPE_THREE_LIST = {3, 5, 6, 7, 8, 9};
    /**
     * -1 means no video has started yet. While it stays -1, each video bind registers an autoplay
     * layout listener.
     */
    private int playPosition = -1; // 视频播放序列
    private final ZanCallback zanCallback;
    private int videoWidth;
    private int videoHeight;
    /**
     * Base width for image sizing: screen width in pixels minus 102dp, set once at construction.
     */
    private final int width;
    private int TYPE_THREE_MARGIN = 0; // 三张图左右间距
    /**
     * Gap between grid cells, 4dp in pixels, subtracted when cell sizes are computed.
     */
    private final int margin;
    /**
     * Once true, pending autoplay listeners return at once, so at most one video is started
     * through them.
     */
    private boolean isPlay = false;


    /**
     * data must be non-null, because its size is read here; getItemCount still guards against null
     * later.
     */
    public DynamicPersonAdapter(List<PersonaDynamicRespond> data, long userId, String ossPath, MyVideoCallback videoCallback, ZanCallback zanCallback, Context context) {
        this.context = context;
        this.userId = userId;
        this.ossPath = ossPath;
        this.dataList = data;
        this.videoCallback = videoCallback;
        this.zanCallback = zanCallback;
        dataSize = dataList.size();
        if (this.mFileSelect == null) {
            // The picture selector is bound to whatever activity ZyBaseAgent reports at
            // construction time; openPhoto rebuilds it if it is still null.
            this.mFileSelect = PictureSelector.create(ZyBaseAgent.getActivity());
        }
        this.margin = AppUtils.dip2px(4.0F);
        // Example: a 1080px-wide screen at density 3 gives 1080 − 306 = 774px.
        width = SystemUtil.getWidthPx(ZyBaseAgent.getApplication()) - AppUtils.dip2px(102);
    }


    @Override
    public DynamicPersonAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DynamicPersonAdapter.VH viewHolder = null;
        switch (viewType) {
            case TYPE_VIDEO: // 视频布局关联
                viewHolder = new DynamicPersonAdapter.VH(LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.item_persona_dynamic_video_view, parent, false));
                break;
            case TYPE_ONE: // 一张图| 巨照样式
                viewHolder = new DynamicPersonAdapter.VH(LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.item_persona_dynamic_picture_one, parent, false));
                break;
            case TYPE_TWO: // 两张图，四张图布局关联
                viewHolder = new DynamicPersonAdapter.VH(LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.item_persona_dynamic_picture_two, parent, false));
                break;
            case TYPE_THREE: // 3，5，6，7，8，9张图
                viewHolder = new DynamicPersonAdapter.VH(LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.item_persona_dynamic_picture_three, parent, false));
                break;
            default:
                viewHolder = new DynamicPersonAdapter.VH(LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.item_persona_dynamic_picture_one, parent, false));
                break;
        }
        return viewHolder;
    }


    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList != null && position < dataList.size()) {
            PersonaDynamicRespond respond = dataList.get(position);
            if (respond.getType() == 3) { // 视频
                return TYPE_VIDEO;
            }
            // 其他样式图片
            int imgSize = respond.getImages().size(); // 视图数量
            if (imgSize == 1) {
                return TYPE_ONE;
            } else {
                for (int item : TYPE_TWO_LIST) {
                    if (item == imgSize) {//二张图,四张图
                        return TYPE_TWO;
                    }
                }
                for (int item : TYPE_THREE_LIST) {
                    if (item == imgSize) {//3，5，6，7，8，9张图
                        return TYPE_THREE;
                    }
                }
            }
        }
        // Reached for a position outside the list or an image count of 0 or above 9. The super
        // call returns 0, which equals TYPE_VIDEO.
        return super.getItemViewType(position);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull DynamicPersonAdapter.VH holder, int pos) {
        // Recomputes the type instead of using holder.getItemViewType; both come from the same
        // entry data.
        int viewType = getItemViewType(pos);
        dataSize = dataList.size();

        PersonaDynamicRespond info = dataList.get(pos);
        // Index fixed at bind time; the like listener below uses it to read and write dataList.
        int position = pos;

        // The filled or empty like icon is chosen from the entry's liked flag.
        if (info.getLiked()) {
            holder.home_dynamic_dianzan.setImageResource(R.mipmap.home_dynamic_dianzan2);
        } else {
            holder.home_dynamic_dianzan.setImageResource(R.mipmap.home_dynamic_dianzan);
        }
        // The read label shows the getCreateTime value followed by "阅读".
        holder.home_dynamic_yuedu.setText(info.getCreateTime() + "阅读");
        holder.home_dynamic_num.setText(info.getPraiseNum() + "");
        // A count containing "W" is shown as given and never parsed. Any other value must be an
        // integer string or parseInt throws. "0" hides the count and "12" shows it.
        if (dataList.get(position).getPraiseNum().contains("W")) {
            holder.home_dynamic_num.setVisibility(View.VISIBLE);
        } else {
            if (Integer.parseInt(info.getPraiseNum()) > 0) {
                holder.home_dynamic_num.setVisibility(View.VISIBLE);
            } else {
                holder.home_dynamic_num.setVisibility(View.GONE);
            }
        }

        // Same visibility rule as the praise count, applied to the read label.
        if (dataList.get(position).getCreateTime().contains("W")) {
            holder.home_dynamic_yuedu.setVisibility(View.VISIBLE);
        } else {
            if (Integer.parseInt(info.getCreateTime()) > 0) {
                holder.home_dynamic_yuedu.setVisibility(View.VISIBLE);
            } else {
                holder.home_dynamic_yuedu.setVisibility(View.GONE);
            }
        }

        // Opens a one-to-one chat with the profile owner (userId) under this entry's nickname.
        holder.home_dynamic_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtil.trackEvent(context, "click_PrivateChatBT_InHisMomentsList");

                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setId(String.valueOf(userId));
                chatInfo.setChatName(info.getNickname());
                chatInfo.setType(TIMConversationType.C2C);
                MFGT.INSTANCE.gotoChatActivity(context, chatInfo);
            }
        });
        // Toggles the like. Unliking sends action 2 and liking sends action 1 to zanCallback, and
        // the stored count and liked flag are updated in place, so a later rebind shows the same
        // state without a reload.
        holder.home_dynamic_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.trackEvent(context, "click_Thumbs-upBT_InHisMomentsList");
                if (info.getLiked()) {
                    // Counts containing "W" are left unchanged in both directions; only plain
                    // integer counts move by one.
                    if (dataList.get(position).getPraiseNum().contains("W")) {
                        dataList.get(position).setPraiseNum(dataList.get(position).getPraiseNum() + "");
                        zanCallback.onUpdate(userId, info.getDynamicId(), 2);
                        holder.home_dynamic_dianzan.setImageResource(R.mipmap.home_dynamic_dianzan);
                        dataList.get(position).setLiked(false);
                        holder.home_dynamic_num.setVisibility(View.VISIBLE);
                        holder.home_dynamic_num.setText(info.getPraiseNum() + "");
                    } else {
                        // Example: a liked entry with "5" becomes "4". At "1" it becomes "0" and
                        // the count view is hidden.
                        dataList.get(position).setPraiseNum((Integer.parseInt(dataList.get(position).getPraiseNum()) - 1) + "");
                        zanCallback.onUpdate(userId, info.getDynamicId(), 2);
                        holder.home_dynamic_dianzan.setImageResource(R.mipmap.home_dynamic_dianzan);
                        dataList.get(position).setLiked(false);
                        if (Integer.parseInt(dataList.get(position).getPraiseNum()) > 0) {
                            holder.home_dynamic_num.setVisibility(View.VISIBLE);
                        } else {
                            holder.home_dynamic_num.setVisibility(View.GONE);
                        }
                        holder.home_dynamic_num.setText(info.getPraiseNum() + "");
                    }

                } else {
                    // After a like the count always shows, because it is at least 1 or a "W"
                    // value.
                    holder.home_dynamic_num.setVisibility(View.VISIBLE);
                    if (dataList.get(position).getPraiseNum().contains("W")) {
                        dataList.get(position).setPraiseNum(dataList.get(position).getPraiseNum());
                    } else {
                        // Example: "0" becomes "1".
                        dataList.get(position).setPraiseNum((Integer.parseInt(dataList.get(position).getPraiseNum()) + 1) + "");
                    }
                    zanCallback.onUpdate(userId, info.getDynamicId(), 1);
                    holder.home_dynamic_dianzan.setImageResource(R.mipmap.home_dynamic_dianzan2);
                    dataList.get(position).setLiked(true);
                    holder.home_dynamic_num.setText(info.getPraiseNum() + "");

                    // The like icon pulses from 1 to 1.3 and back to 1 on both axes together, over
                    // 800 ms.
                    AnimatorSet mAnimatorSet = new AnimatorSet();
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.home_dynamic_dianzan, "scaleX", 1f, 1.3f, 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.home_dynamic_dianzan, "scaleY", 1f, 1.3f, 1f);
                    mAnimatorSet.play(scaleX).with(scaleY);
                    mAnimatorSet.setDuration(800);
                    mAnimatorSet.start();
                }
            }
        });

        // Fills the layout-specific part. The default branch does nothing, since getItemViewType
        // only returns the four listed types.
        switch (viewType) {
            case TYPE_VIDEO:
                loadVideoItem(info, holder, position);
                break;
            case TYPE_ONE:
                loadOneItem(info, holder);
                break;
            case TYPE_TWO:
                loadTwoItem(info, holder);
                break;
            case TYPE_THREE:
                loadThreeItem(info, holder);
                break;
            default:
                break;
        }
    }

    /**
     * 加载视频布局
     */
    private void loadVideoItem(PersonaDynamicRespond info, DynamicPersonAdapter.VH holder, int position) {
        // 加载基础数据
        loadBaseView(info, holder);

        // 加载视频数据
        List<String> tags = info.getTags(); // 获取视频缩略图
        // Thumbnails come from getTags and the video URL from the first entry of getImages. With
        // no tags, only the base text and date are bound.
        if (tags.size() > 0) {
            // The row that is already playing is not reset, so a rebind does not swap the running
            // video back to its background image.
            if (position == playPosition) {
                return;
            }
            // The bound row starts in its idle state: video view hidden, thumbnail container
            // shown.
            holder.videoIv.setVisibility(View.GONE);
            holder.videoBgContainer.setVisibility(View.VISIBLE);

            setCorner(holder.videoBg, true, true, true, true);
            AppUtils.loadImage(ZyBaseAgent.getApplication(), getPicUrl(tags.get(0)), holder.videoBg);
            // A tap reports the video URL and row index to videoCallback, with null as the first
            // argument.
            holder.videoBgContainer.setOnClickListener(view -> {
                List<String> images = info.getImages();// 获取视频地址
                videoCallback.onCallback(null, getPicUrl(images.get(0)), position);
            });
            // The autoplay check is registered only while no video has been started through it.
            if (playPosition == -1) {
                // Waits for layout so the measured size and on-screen position are real and not
                // zero.
                holder.videoBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (isPlay) {
                            return;
                        }
                        // Removed on the first run that gets past the isPlay check, so the test
                        // runs once per bind.
                        holder.videoBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int[] local = new int[2];
                        holder.videoBg.getLocationOnScreen(local); // 获取视频布局在屏幕上的位置

                        List<String> images = info.getImages();// 获取视频地址
                        int width = holder.videoBg.getMeasuredWidth();
                        int height = holder.videoBg.getMeasuredHeight();
                        // Kept for getVideoSize.
                        videoWidth = width;
                        videoHeight = height;

                        // Usable height is the screen height minus AppUtil.getTopHeight. The
                        // accepted band for the view's top edge is (−width/2, usableHeight −
                        // width/2). Example: width 600 and usable height 2000 accept y from −299
                        // to 1699.
                        int aidHeight = AppUtils.getHeightPx(ZyBaseAgent.getApplication()) - AppUtil.getTopHeight(ZyBaseAgent.getActivity());
                        int aid = width / 2;
                        int min = -aid;
                        int max = aidHeight - aid;
                        int y = local[1];

                        LogUtil.d("视频状态 加载哈哈：" + y + "_" + local[1] + " min:" + min + " max:" + max + " position:" + position);
                        // Inside the band, the state is recorded before playback is requested, so
                        // other rows' listeners and isPlayIng see this row as the playing one.
                        if (y > min && y < max) {
                            isPlay = true;
                            playPosition = position;
                            cacheVideo(holder.videoIv, holder.videoBgContainer);
                            MyVideoManager.getInstance().playVideo2(ZyBaseAgent.getApplication(), holder.videoIv, getPicUrl(images.get(0)), videoCallback, width, height, holder.videoBgContainer);
                        }

                    }
                });
            }

        }
    }


    /**
     * 缓存播放视频指针
     *
     * @param videoView
     */
    private void cacheVideo(FixedTextureVideoView videoView, FrameLayout videoBgContainer) {
        // Replaces earlier references without stopping the earlier view; only stopVideo pauses and
        // hides a video.
        if (null != videoRef) {
            videoRef.clear();
            videoRef = null;
        }
        videoRef = new WeakReference<>(videoView);
        if (videoBgContainerRef != null) {
            videoBgContainerRef.clear();
            videoBgContainerRef = null;
        }
        videoBgContainerRef = new WeakReference<>(videoBgContainer);

    }

    /**
     * 判断当前position是否正在播放
     *
     * @param position
     * @return
     */
    public boolean isPlayIng(int position) {
        // True only while a playing view is cached and pos is the row that started it.
        return videoRef != null && position == playPosition;
    }

    /**
     * 停止播放视频
     */
    public void stopVideo(int pos) {
        // Calls for any row other than the playing one are ignored.
        if (pos != playPosition) {
            return;
        }
        if (videoRef != null) { // 手动控制视频销毁
            FixedTextureVideoView view = videoRef.get();
            if (view != null) {
                // The video is paused, stopped and hidden, and its thumbnail container is shown
                // again further down. playPosition itself is left unchanged here.
                view.pause();
                view.stopPlayback();
                view.setVisibility(View.GONE);
            }
            videoRef.clear();
            videoRef = null;
        }
        if (videoBgContainerRef != null) { // 手动控制视频销毁
            FrameLayout view = videoBgContainerRef.get();
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            videoBgContainerRef.clear();
            videoBgContainerRef = null;
        }
    }

    /**
     * Setting -1 makes later video binds register the autoplay listener again.
     */
    public void setPlayVideoPosition(int pos) {
        this.playPosition = pos;
    }

    /**
     * 加载1图
     */
    private void loadOneItem(PersonaDynamicRespond info, DynamicPersonAdapter.VH holder) {
        // 加载基础数据
        loadBaseView(info, holder);

        // 加载单独图片数据
        List<String> images = info.getImages();
        // The single image is shown as a square with the full base width as its side.
        if (images.size() > 0) {
            setCorner(holder.ivTypeTwo1, true, true, true, true);
            setViewSize(holder.ivTypeOne, width, info, 0, 1);
            AppUtils.loadImage(ZyBaseAgent.getApplication(), getPicUrl(images.get(0)), holder.ivTypeOne);
        }
    }


    /**
     * 加载2图
     */
    private void loadTwoItem(PersonaDynamicRespond info, DynamicPersonAdapter.VH holder) {
        // 加载基础数据
        loadBaseView(info, holder);

        // 加载多图数据
        List<String> images = info.getImages();
        int size = images.size();
        // Two-column cells are (width − margin − 12dp) / 2. Example: 774 − 12 − 36 = 726, so each
        // cell is 363px.
        int itemSize = width - margin - AppUtil.dip2px(ZyBaseAgent.getApplication(), 12);
        // Holders are reused across rows with different counts, so all four cells are hidden and
        // lose their corners before the current count re-enables them.
        resetIv(holder.ivTypeTwo1);
        resetIv(holder.ivTypeTwo2);
        resetIv(holder.ivTypeTwo3);
        resetIv(holder.ivTypeTwo4);
        // 添加各布局圆角，图片加载
        if (size == 2) {
            // In a single row of two, the left cell rounds its left corners and the right cell
            // rounds its right corners.
            setCorner(holder.ivTypeTwo1, true, false, true, false);
            setCorner(holder.ivTypeTwo2, false, true, false, true);
            // 大小设置

            setViewSize(holder.ivTypeTwo1, itemSize / 2, info, 0, size);
            setViewSize(holder.ivTypeTwo2, itemSize / 2, info, 1, size);
            holder.containerTypeTwo1.setVisibility(View.VISIBLE);
            AppUtils.loadImage(ZyBaseAgent.getApplication(), getPicUrl(images.get(0)), holder.ivTypeTwo1);
            AppUtils.loadImage(ZyBaseAgent.getApplication(), getPicUrl(images.get(1)), holder.ivTypeTwo2);
        }
        if (size == 4) {
            // In a 2×2 grid, each cell rounds only its outer corner.
            setCorner(holder.ivTypeTwo1, true, false, false, false);
            setCorner(holder.ivTypeTwo2, false, true, false, false);
            setCorner(holder.ivTypeTwo3, false, false, true, false);
            setCorner(holder.ivTypeTwo4, false, false, false, true);
            // 大小设置
            setViewSize(holder.ivTypeTwo1, itemSize / 2, info, 0, size);
            setViewSize(holder.ivTypeTwo2, itemSize / 2, info, 1, size);
            setViewSize(holder.ivTypeTwo3, itemSize / 2, info, 2, size);
            setViewSize(holder.ivTypeTwo4, itemSize / 2, info, 3, size);
            holder.ivTypeTwo1.setVisibility(View.VISIBLE);
            holder.ivTypeTwo2.setVisibility(View.VISIBLE);
            holder.ivTypeTwo3.setVisibility(View.VISIBLE);
            holder.ivTypeTwo4.setVisibility(View.VISIBLE);
            holder.containerTypeTwo1.setVisibility(View.VISIBLE);
            holder.containerTypeTwo2.setVisibility(View.VISIBLE);
            AppUtils.loadImage(ZyBaseAgent.getApplication(), getPicUrl(images.get(0)), holder.ivTypeTwo1);
            AppUtils.loadImage(ZyBaseAgent.getApplication(), getPicUrl(images.get(1)), holder.ivTypeTwo2);
            AppUtils.loadImage(ZyBaseAgent.getApplication(), getPicUrl(images.get(2)), holder.ivTypeTwo3);
            AppUtils.loadImage(ZyBaseAgent.getApplication(), getPicUrl(images.get(3)), holder.ivTypeTwo4);
        }
    }

    public int[] getVideoSize() {
        // Last size measured by an autoplay listener; both values are 0 before any listener has
        // run.
        return new int[]{videoWidth, videoHeight};
    }

    /**
     * 加载3图，或5，或9图
     */
    private void loadThreeItem(PersonaDynamicRespond info, DynamicPersonAdapter.VH holder) {
        // 加载基础数据
        loadBaseView(info, holder);

        // 加载多图数据
        List<String> images = info.getImages();

        int size = images.size();

        // All nine cells are hidden and lose their corners first, because the holder may still
        // show a larger grid from an earlier row.
        resetIv(holder.ivTypeThree1);
        resetIv(holder.ivTypeThree2);
        resetIv(holder.ivTypeThree3);
        resetIv(holder.ivTypeThree4);
        resetIv(holder.ivTypeThree5);
        resetIv(holder.ivTypeThree6);
        resetIv(holder.ivTypeThree7);
        resetIv(holder.ivTypeThree8);
        resetIv(holder.ivTypeThree9);

        // Three-column cells are (width − 2·margin − 12dp) / 3. Example: 774 − 24 − 36 = 714, so
        // each cell is 238px.
        int itemSize1 = width - margin * 2 - AppUtil.dip2px(ZyBaseAgent.getApplication(), 12);
        LogUtil.d("当前视图宽度1：" + itemSize1);
        // 添加各布局圆角，图片加载
        if (size >= 3) {
            // The first row rounds its outer top corners; with exactly 3 images it is also the
            // last row, so its bottom corners are rounded as well.
            setCorner(holder.ivTypeThree1, true, false, false, false);
            setCorner(holder.ivTypeThree3, false, true, false, false);
            if (size == 3) {
                setCorner(holder.ivTypeThree1, true, false, true, false);
                setCorner(holder.ivTypeThree3, false, true, false, true);
            }
            // 加载大小设置
            holder.containerTypeThree1.setVisibility(View.VISIBLE);
            setViewSize(holder.ivTypeThree1, itemSize1 / 3, info, 0, size);
            setViewSize(holder.ivTypeThree2, itemSize1 / 3, info, 1, size);
            setViewSize(holder.ivTypeThree3, itemSize1 / 3, info, 2, size);
            AppUtils.loadImage(ZyBaseAgent.getApplication(), getPicUrl(images.get(0)), holder.ivTypeThree1);
            AppUtils.loadImage(ZyBaseAgent.getApplication(), getPicUrl(images.get(1)), holder.ivTypeThree2);
            AppUtils.loadImage(ZyBaseAgent.getApplication(), getPicUrl(images.get(2)), holder.ivTypeThree3);
        }
        // Row two's first cell gets the bottom-left corner. With exactly 5 images the fifth cell
        // closes the grid at bottom-right.
        if (size >= 5) {
            setCorner(holder.ivTypeThree4, false, false, true, false);
            if (size == 5) {
                setCorner(holder.ivTypeThree5, false, false, false, true);
            }
            //  加载，大小设置
            holder.containerTypeThree2.setVisibility(View.VISIBLE);
            setViewSize(holder.ivTypeThree4, itemSize1 / 3, info, 3, size);
            setViewSize(holder.ivTypeThree5, itemSize1 / 3, info, 4, size);
            AppUtils.loadImage(ZyBaseAgent.getApplication(), getPicUrl(images.get(3)), holder.ivTypeThree4);
            AppUtils.loadImage(ZyBaseAgent.getApplication(), getPicUrl(images.get(4)), holder.ivTypeThree5);
        }
        // With 6 or more images, the sixth cell takes the bottom-right corner of row two.
        if (size >= 6) {
            setCorner(holder.ivTypeThree6, false, false, false, true);
            //加载，大小设置
            setViewSize(holder.ivTypeThree6, itemSize1 / 3, info, 5, size);
            AppUtils.loadImage(ZyBaseAgent.getApplication(), getPicUrl(images.get(5)), holder.ivTypeThree6);
        }
        // A third row moves the bottom-left corner from cell four to cell seven. With exactly 7
        // images, cell seven is the only cell in the last row and rounds both bottom corners.
        if (size >= 7) {
            setCorner(holder.ivTypeThree4, false, false, false, false);
            setCorner(holder.ivTypeThree7, false, false, true, false);
            if (size == 7) {
                setCorner(holder.ivTypeThree7, false, false, true, true);
            }
            // 加载，大小设置
            holder.containerTypeThree3.setVisibility(View.VISIBLE);
            setViewSize(holder.ivTypeThree7, itemSize1 / 3, info, 6, size);
            AppUtils.loadImage(ZyBaseAgent.getApplication(), getPicUrl(images.get(6)), holder.ivTypeThree7);
        }
        // With exactly 8 images, cell eight rounds the bottom-right corner.
        if (size >= 8) {
            if (size == 8) {
                setCorner(holder.ivTypeThree8, false, false, false, true);
            }
            //  加载，大小设置
            setViewSize(holder.ivTypeThree8, itemSize1 / 3, info, 7, size);
            AppUtils.loadImage(ZyBaseAgent.getApplication(), getPicUrl(images.get(7)), holder.ivTypeThree8);
        }
        // With 9 images, the bottom-right corner moves from cell six to cell nine.
        if (size >= 9) {
            if (size == 9) {
                setCorner(holder.ivTypeThree6, false, false, false, false);
                setCorner(holder.ivTypeThree9, false, false, false, true);
            }
            //  加载，大小设置
            setViewSize(holder.ivTypeThree9, itemSize1 / 3, info, 8, size);
            AppUtils.loadImage(ZyBaseAgent.getApplication(), getPicUrl(images.get(8)), holder.ivTypeThree9);
        }
    }


    /**
     * 设置图片大小，放大图片显示
     *
     * @param view     当前加载的图片
     * @param itemSize 大小尺寸
     * @param info
     * @param pos
     */
    private void setViewSize(MyRoundImageView view, int itemSize, PersonaDynamicRespond info, int pos, int size) {
        // Makes the cell a visible square of itemSize and stores its image index on the view. The
        // click handler reads that index back and opens the preview at that image. The layout
        // params must be RelativeLayout params, or the cast throws.
        view.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = itemSize;
        layoutParams.width = itemSize;
        view.setLayoutParams(layoutParams);
        view.setMyViewTag(pos);
        view.setOnClickListener(v -> {
            int position = ((MyRoundImageView) v).getMyViewTag();
            AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_ViewP_InUserMomentsList");
            openPhoto(info.getImages(), position);
        });
    }

    /**
     * Hides the cell and clears all four rounded corners; null cells, which the current layout
     * does not contain, are skipped.
     */
    private void resetIv(MyRoundImageView iv) {
        if (iv != null) {
            iv.setVisibility(View.GONE);
            iv.setCorners_top_left(false);
            iv.setCorners_top_right(false);
            iv.setCorners_bottom_left(false);
            iv.setCorners_bottom_right(false);
        }
    }

    /**
     * 设置圆角方向，位置
     *
     * @param iv
     * @param topLeft
     * @param topRight
     * @param bottomLeft
     * @param bottomRight
     */
    private void setCorner(MyRoundImageView iv, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // Null-safe, so it can be called for cells that the inflated layout does not have.
        if (iv != null) {
            iv.setCorners_top_left(topLeft);
            iv.setCorners_top_right(topRight);
            iv.setCorners_bottom_left(bottomLeft);
            iv.setCorners_bottom_right(bottomRight);
        }
    }

    /**
     * baseView
     */
    private void loadBaseView(PersonaDynamicRespond info, DynamicPersonAdapter.VH holder) {
        // 加载动态内容
        String content = info.getContent().trim();
        // getContent must be non-null. Text that is blank after trimming hides the text view.
        if (TextUtils.isEmpty(content)) {
            holder.textInfo.setVisibility(View.GONE);
        } else {
            holder.textInfo.setVisibility(View.VISIBLE);
            holder.textInfo.setText(content);
        }
        // 加载时间
        holder.dateToday.setVisibility(View.GONE);
        // All three date labels are hidden first, so a reused holder never shows a stale date; at
        // most one is shown again below.
        holder.dateContainerMonth.setVisibility(View.GONE);
        holder.dateContainerYear.setVisibility(View.GONE);
        // The getVideoUrl value is read as a year-month-day string split on "-". Anything that
        // does not have exactly three parts leaves every date label hidden.
        String dynamic_date = info.getVideoUrl(); // 动态日期
        String[] split = dynamic_date.split("-");
        if (split.length != 3) {
            return;
        }
        // ======= 格式化时间显示 start =======
        // 当前时间
        String yearNow = SystemUtil.getDate(System.currentTimeMillis(), "yyyy");
        String monthNow = SystemUtil.getDate(System.currentTimeMillis(), "MM");
        String dayNow = SystemUtil.getDate(System.currentTimeMillis(), "dd");
        // 显示逻辑，今天，昨天，当年，往年
        if (!TextUtils.isEmpty(dynamic_date)) {
            if (dynamic_date.equals(yearNow + "-" + monthNow + "-" + dayNow)) {
                // 今天显示
                holder.dateToday.setText("今天");
                holder.dateToday.setVisibility(View.VISIBLE);
            } else if (isYesterday(dynamic_date, AppUtil.toInt(yearNow), AppUtil.toInt(monthNow), AppUtil.toInt(dayNow))) {
                //昨天
                holder.dateToday.setText("昨天");
                holder.dateToday.setVisibility(View.VISIBLE);
            } else {
                // 当年显示
                if (dynamic_date.contains(yearNow)) {
                    holder.dateThisYearDay.setText(split[2]);
                    holder.dateThisYearMonth.setText(split[1] + "月");
                    holder.dateContainerMonth.setVisibility(View.VISIBLE);
                } else { // 非今年显示
                    holder.dateOtherDay.setText(split[2]);
                    holder.dateOtherMonth.setText(split[1] + "月");
                    holder.dateOtherYear.setText(split[0] + "年");
                    holder.dateContainerYear.setVisibility(View.VISIBLE);
                }
            }
        }
        // ======= 格式化时间显示 end =======
    }

    /**
     * 判断是否为昨天
     *
     * @param date  日期
     * @param year  当前年
     * @param month 当前月
     * @param day   当前日
     */
    private boolean isYesterday(String date, int year, int month, int day) {
        // Same month: the stored day must be one less than today. On the first of a month: the
        // stored date must be the last day of the previous month, and on the first of January, the
        // last day of December in the previous year. Example: today is the 1st of month 3, so
        // stored month 2 with day getMonthMaxDay(year, 2) is yesterday. Every other case returns
        // false.
        String[] split = date.split("-");
        if (split.length == 3) {
            int yeah = AppUtil.toInt(split[0]); // 年
            int moon = AppUtil.toInt(split[1]); // 月
            int rq = AppUtil.toInt(split[2]); // 日
            if (yeah == year) { // 今年
                if (moon == month) { // 同一个月
                    return day - 1 == rq; // 是否为昨天
                }
                if (day == 1) {
                    if (moon == month - 1) {
                        if (rq == AppUtil.getMonthMaxDay(yeah, moon)) {
                            return true;
                        }
                    }
                }
            } else {
                if (day == 1) {
                    if (year - 1 == yeah) {
                        if (moon == 12 && rq == AppUtil.getMonthMaxDay(yeah, moon)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The prefix is ossPath, or the source domain when ossPath is null or empty. It is joined
     * directly to pic, so any separator must already be in one of the two parts.
     */
    private String getPicUrl(String pic) {
        String payUrl;
        if (TextUtils.isEmpty(ossPath)) {
            payUrl = DataUtil.getSourceDomain(ZyBaseAgent.getApplication()) + pic;
        } else {
            payUrl = ossPath + pic;
        }
        LogUtil.d("加载的图片哈哈哈:" + payUrl);
        return payUrl;
    }

    /**
     * 打开照片浏览器
     *
     * @param data
     */
    private void openPhoto(List<String> data, int position) {
        // Every image path becomes a LocalMedia holding its full URL, so the preview can page
        // through the whole set.
        ArrayList<LocalMedia> imgList = new ArrayList<>();
        for (String str : data) {
            LocalMedia media = new LocalMedia();
            media.setPath(getPicUrl(str));
            imgList.add(media);
        }
        // If rebuilding the selector fails, the error is printed and the preview is skipped.
        try {
            if (mFileSelect == null) {
                mFileSelect = PictureSelector.create(ZyBaseAgent.getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mFileSelect != null) {
            // Opens the preview at the tapped index, fixed to portrait, with downloading disabled
            // and Glide as the image engine.
            mFileSelect.themeStyle(R.style.picture_default_style)
                    .isNotPreviewDownload(true)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//强制为竖屏
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(position, imgList);
        }
    }

    /**
     * One holder class serves all four layouts. findViewById returns null for ids that the
     * inflated layout lacks, so each loader touches only its own layout's views, and resetIv and
     * setCorner skip nulls.
     */
    public static class VH extends RecyclerView.ViewHolder {
        // 基础布局
        private final TextView textInfo;//动态内容
        private final TextView dateToday;// 今天，昨天

        private final TextView dateThisYearMonth;//当年月时间
        private final TextView dateThisYearDay;//当年日时间
        private final LinearLayout dateContainerMonth;//当年月日布局

        private final TextView dateOtherYear;//其他年
        private final TextView dateOtherMonth;//其他月
        private final TextView dateOtherDay;//其他日
        private final LinearLayout dateContainerYear;//非当年月日布局

        // 视频布局
        private final MyRoundImageView videoBg; // 背景图片
        private final FrameLayout videoBgContainer; // 背景图片容器
        private final FixedTextureVideoView videoIv; // 视频播放框

        //图片区域
        private final MyRoundImageView ivTypeOne; // 一张图的地方
        private final RelativeLayout containerTypeTwo1; // 两张图第一行
        private final MyRoundImageView ivTypeTwo1; // 两张图
        private final MyRoundImageView ivTypeTwo2; // 两张图
        private final MyRoundImageView ivTypeTwo3; // 两张图
        private final MyRoundImageView ivTypeTwo4; // 两张图
        private final RelativeLayout containerTypeTwo2; // 两张图第二行
        private final RelativeLayout containerTypeThree1; // 3张图3个区块
        private final MyRoundImageView ivTypeThree1; // 3张图上方个地方
        private final MyRoundImageView ivTypeThree2; // 3张图上方个地方
        private final MyRoundImageView ivTypeThree3; // 3张图上方个地方
        private final MyRoundImageView ivTypeThree4; // 3张图中间个地方
        private final RelativeLayout containerTypeThree2; // 3张图中间区块
        private final MyRoundImageView ivTypeThree5; // 3张图中间个地方
        private final MyRoundImageView ivTypeThree6; // 3张图中间个地方

        private final MyRoundImageView ivTypeThree7; // 3张图下方个地方
        private final RelativeLayout containerTypeThree3; // 3张图下方区块
        private final MyRoundImageView ivTypeThree8; // 3张图下方个地方
        private final MyRoundImageView ivTypeThree9; // 3张图下方个地方

        private final TextView home_dynamic_yuedu;
        private final TextView home_dynamic_num;
        private final ImageView home_dynamic_dianzan;
        private final ImageView home_dynamic_chat;// 私聊

        public VH(@NonNull View itemView) {
            super(itemView);

            // onBindViewHolder uses these four views for every row, so each of the four layouts
            // must contain these ids.
            home_dynamic_yuedu = itemView.findViewById(R.id.home_dynamic_yuedu);
            home_dynamic_chat = itemView.findViewById(R.id.home_dynamic_chat);
            home_dynamic_num = itemView.findViewById(R.id.home_dynamic_num2);
            home_dynamic_dianzan = itemView.findViewById(R.id.home_dynamic_dianzan);



            // 视频布局关联
            videoBg = itemView.findViewById(R.id.dynamicPersonVideoBg);
            videoBgContainer = itemView.findViewById(R.id.dynamicPersonVideoBgContainer);
            textInfo = itemView.findViewById(R.id.dynamicTextInfo);


            dateToday = itemView.findViewById(R.id.dynamicToday);

            dateThisYearMonth = itemView.findViewById(R.id.dynamicCurrentYearMoth);
            dateThisYearDay = itemView.findViewById(R.id.dynamicCurrentYearDate);
            dateContainerMonth = itemView.findViewById(R.id.dynamicCurrentYearContainer);

            dateOtherYear = itemView.findViewById(R.id.dynamicOtherYear);
            dateOtherMonth = itemView.findViewById(R.id.dynamicOtherMoth);
            dateOtherDay = itemView.findViewById(R.id.dynamicOtherYearDate);
            dateContainerYear = itemView.findViewById(R.id.dynamicOtherYearContainer);

            // Present only in the video layout; loadVideoItem hides it while the thumbnail shows,
            // and playback and stopVideo toggle it.
            videoIv = itemView.findViewById(R.id.dynamicPersonVideoIv);

        // 图片布局关联
            ivTypeOne = itemView.findViewById(R.id.dynamicPersonPicOneIv); // 1图

            containerTypeTwo1 = itemView.findViewById(R.id.dynamicPersonPicTwoContainerOne); // 两张图一位置
            ivTypeTwo1 = itemView.findViewById(R.id.dynamicPersonPicTwoIvOne);
            ivTypeTwo2 = itemView.findViewById(R.id.dynamicPersonPicTwoIvTwo);
            ivTypeTwo3 = itemView.findViewById(R.id.dynamicPersonPicTwoIvThree);
            ivTypeTwo4 = itemView.findViewById(R.id.dynamicPersonPicTwoIvFour);
            containerTypeTwo2 = itemView.findViewById(R.id.dynamicPersonPicTwoContainerTwo);

            containerTypeThree1 = itemView.findViewById(R.id.dynamicPersonPicThreeContainerOne); // 3张图一位置
            ivTypeThree1 = itemView.findViewById(R.id.dynamicPersonPicThreeIvOne);
            ivTypeThree2 = itemView.findViewById(R.id.dynamicPersonPicThreeIvTwo);
            ivTypeThree3 = itemView.findViewById(R.id.dynamicPersonPicThreeIvThree);
            ivTypeThree4 = itemView.findViewById(R.id.dynamicPersonPicThreeIvFour);
            ivTypeThree5 = itemView.findViewById(R.id.dynamicPersonPicThreeIvFive);
            ivTypeThree6 = itemView.findViewById(R.id.dynamicPersonPicThreeIvSix);
            ivTypeThree7 = itemView.findViewById(R.id.dynamicPersonPicThreeIvSeven);
            ivTypeThree8 = itemView.findViewById(R.id.dynamicPersonPicThreeIvEight);
            ivTypeThree9 = itemView.findViewById(R.id.dynamicPersonPicThreeIvNine);

            containerTypeThree2 = itemView.findViewById(R.id.dynamicPersonPicThreeContainerTwo); // 3张图二位置
            containerTypeThree3 = itemView.findViewById(R.id.dynamicPersonPicThreeContainerThree); // 3张图三位置
        }
    }
}
