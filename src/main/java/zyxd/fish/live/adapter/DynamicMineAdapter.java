/*
 * Shows the signed-in user's own feed posts in a RecyclerView and picks one of four row layouts: a
 * video row, a single picture, a two-column grid or a three-column grid. onBindViewHolder first
 * binds the like button and counters that every row shares, then hands off to a loader for the
 * layout, and each loader calls loadBaseView for text, date, review state and delete handling
 * before it sizes and loads its image cells. On first layout, a video row may start autoplay
 * through MyVideoManager. The adapter records the playing position and weak references to that
 * row's views, so the host can query or stop playback through isPlayIng, stopVideo and
 * setPlayVideoPosition. Tapping an image opens a full-screen preview through PictureSelector, and
 * each like toggle is reported to ZanCallback.
 */
package zyxd.fish.live.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callenia.baselibrary.bean.PersonaDynamicRespond;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.ToastUtil;
import com.callenia.baselibrary.utils.GlideUtil;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SystemUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.callback.CallBack;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.callback.MyVideoCallback;
import zyxd.fish.live.callback.ZanCallback;
import zyxd.fish.live.manager.MyVideoManager;
import zyxd.fish.live.request.RequestDeleteDynamic;
import zyxd.fish.live.ui.activity.VideoPlayActivity;
import zyxd.fish.live.ui.view.FixedTextureVideoView;
import zyxd.fish.live.ui.view.MyRoundImageView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.DialogHelper;
import zyxd.fish.live.utils.GlideEngine;

/**
 * The adapter keeps the caller's list object itself, not a copy, so like-count edits and deletions
 * made here change the host's list as well. The View.OnClickListener it implements has an empty
 * body, and every tap is handled by listeners set on individual views during binding.
 */
public class DynamicMineAdapter extends RecyclerView.Adapter<DynamicMineAdapter.VH> implements View.OnClickListener {
    private Context context;
    /**
     * Receives each like toggle with the user id, the post id and an action code: 1 after liking
     * and 2 after unliking.
     */
    private final ZanCallback zanCallback;
    /**
     * Holds the list size, taken in the constructor and refreshed on every bind. getItemCount
     * reads dataList directly and does not use this value.
     */
    private int dataSize = 0;
    /**
     * Preview launcher bound to the activity that is current when the adapter is built; openPhoto
     * creates it again if it is null.
     */
    private PictureSelector mFileSelect;
    /**
     * Prefix joined to every relative media path in getPicUrl; when it is empty, the source domain
     * from DataUtil is used instead.
     */
    private String ossPath;
    private long userId;
    private List<PersonaDynamicRespond> dataList;
    private int radio = 3;
    final MsgCallback msgCallback;

    private final MyVideoCallback videoCallback;

    /**
     * Row view types. The value 0 returned by super.getItemViewType serves as the fallback type
     * for image counts that fit none of these groups.
     */
    private final int TYPE_VIDEO = 1;
    private final int TYPE_ONE = 2;
    private final int TYPE_TWO = 3;
    private final int TYPE_THREE = 4;
    /**
     * Image counts drawn as a two-column grid: 2 fills one row and 4 fills two rows.
     */
    private final int[] TYPE_TWO_LIST = new int[]{2, 4};
    /**
     * Image counts drawn as a three-column grid of up to nine cells; 4 is absent because it is
     * handled by the two-column layout.
     */
    private final int[] TYPE_THREE_LIST = new int[]{3, 5, 6, 7, 8, 9};
    private final int margin;//图片间隔距离
    /**
     * Content width in pixels: screen width minus 102dp of horizontal space. At density 3 on a
     * 1080px screen this is about 1080 − 306 = 774.
     */
    private final int width;
    /**
     * Weak references to the views of the row now playing, so a detached row can still be
     * collected. cacheVideo sets them and stopVideo clears them.
     */
    private WeakReference<FixedTextureVideoView> videoRef;
    private WeakReference<FrameLayout> videoBgContainerRef;


    /**
     * dynamicList must be non-null, because its size is read here. margin and width are computed
     * once and reused for every row.
     */
    public DynamicMineAdapter(List<PersonaDynamicRespond> dynamicList, String ossPath,
                              long userId, MsgCallback msgCallback, MyVideoCallback callback, ZanCallback zanCallback, Context context) {
        super();
        this.context = context;
        this.zanCallback = zanCallback;
        this.ossPath = ossPath;
        this.dataList = dynamicList;
        this.userId = userId;
        this.msgCallback = msgCallback;
        this.videoCallback = callback;
        dataSize = dynamicList.size();
        // On a new instance this field is always null at this point, so a selector is created
        // every time the constructor runs.
        if (mFileSelect == null) {
            mFileSelect = PictureSelector.create(ZyBaseAgent.getActivity());
        }
        margin = AppUtils.dip2px(4f);
        width = SystemUtil.getWidthPx(ZyBaseAgent.getApplication()) - AppUtils.dip2px(102f);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_VIDEO: {
                View view = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.item_mine_dynamic_video_view, parent, false);
                return new VH(view);
            }
            case TYPE_ONE: {
                View view = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.item_mine_dynamic_picture_one, parent, false);
                return new VH(view);
            }
            case TYPE_TWO: {
                View view = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.item_mine_dynamic_picture_two, parent, false);
                return new VH(view);
            }
            case TYPE_THREE: {
                View view = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.item_mine_dynamic_picture_three, parent, false);
                return new VH(view);
            }
        }
        // Fallback for type 0, meaning any image count outside both lists, such as 0 or 10 images:
        // these rows reuse the single-picture layout.
        View view = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.item_mine_dynamic_picture_one, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position yields the default type 0 and does not touch the
        // data.
        if (dataList == null || position >= dataList.size()) {
            return super.getItemViewType(position);
        }
        PersonaDynamicRespond item = dataList.get(position);
        // A post type of 3 marks a video row whatever its image list holds, so the image count is
        // only read for non-video posts, and it must be non-null there.
        if (item.getType() == 3) return TYPE_VIDEO;
        // Worked cases: 1 image gives TYPE_ONE, 4 gives TYPE_TWO, 5 gives TYPE_THREE, and 0 or 10
        // fall through to type 0.
        int count = item.getImages().size();
        if (count == 1) return TYPE_ONE;
        for (int i : TYPE_TWO_LIST) {
            if (i == count) return TYPE_TWO;
        }
        for (int i : TYPE_THREE_LIST) {
            if (i == count) return TYPE_THREE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int type = getItemViewType(position);
        dataSize = dataList.size();
        PersonaDynamicRespond info = dataList.get(position);
        LogUtil.d("加载的视图：" + position);
        // Holders are recycled, so the like icon is restored from the model on every bind and not
        // left from a previous post.
        if (info.getLiked()) {
            holder.home_dynamic_dianzan.setImageResource(R.mipmap.home_dynamic_dianzan2);
        } else {
            holder.home_dynamic_dianzan.setImageResource(R.mipmap.home_dynamic_dianzan);
        }
        // Both counters are strings and may be abbreviated with "W". Such values skip numeric
        // parsing and are always shown. Any other value goes to Integer.parseInt, which throws on
        // non-numeric text.
        holder.home_dynamic_yuedu.setText(info.getCreateTime() + "阅读");
        holder.home_dynamic_num.setText(info.getPraiseNum() + "");
        // The praise counter is shown when the value contains "W" or parses above zero. For
        // example, "0" hides it and "3" shows it.
        if (dataList.get(position).getPraiseNum().contains("W")) {
            holder.home_dynamic_num.setVisibility(View.VISIBLE);
        } else if (Integer.parseInt(info.getPraiseNum()) > 0) {
            holder.home_dynamic_num.setVisibility(View.VISIBLE);
        } else {
            holder.home_dynamic_num.setVisibility(View.GONE);
        }
        if (dataList.get(position).getCreateTime().contains("W")) {
            holder.home_dynamic_yuedu.setVisibility(View.VISIBLE);
        } else if (Integer.parseInt(info.getCreateTime()) > 0) {
            holder.home_dynamic_yuedu.setVisibility(View.VISIBLE);
        } else {
            holder.home_dynamic_yuedu.setVisibility(View.GONE);
        }
        // The listener captures info and position at bind time. The like state it changes is
        // written back to the list item, so a later rebind shows the same state.
        holder.home_dynamic_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getLiked()) {
                    // An abbreviated "W" count cannot be decremented, so it is written back
                    // unchanged and stays visible. The unlike is still reported with action 2.
                    if (dataList.get(position).getPraiseNum().contains("W")) {
                        dataList.get(position).setPraiseNum(dataList.get(position).getPraiseNum() + "");
                        zanCallback.onUpdate(userId, info.getDynamicId(), 2);
                        holder.home_dynamic_dianzan.setImageResource(R.mipmap.home_dynamic_dianzan);
                        dataList.get(position).setLiked(false);
                        holder.home_dynamic_num.setVisibility(View.VISIBLE);
                        holder.home_dynamic_num.setText(info.getPraiseNum() + "");
                    } else {
                        // A numeric count drops by one, for example "5" becomes "4". Going from
                        // "1" to "0" hides the counter.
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
                    // Liking always shows the counter. A numeric count rises by one, for example
                    // "0" becomes "1", while a "W" count is left as it is.
                    holder.home_dynamic_num.setVisibility(View.VISIBLE);
                    if (dataList.get(position).getPraiseNum().contains("W")) {
                        dataList.get(position).setPraiseNum(dataList.get(position).getPraiseNum());
                    } else {
                        dataList.get(position).setPraiseNum((Integer.parseInt(dataList.get(position).getPraiseNum()) + 1) + "");
                    }
                    zanCallback.onUpdate(userId, info.getDynamicId(), 1);
                    holder.home_dynamic_dianzan.setImageResource(R.mipmap.home_dynamic_dianzan2);
                    dataList.get(position).setLiked(true);
                    holder.home_dynamic_num.setText(info.getPraiseNum() + "");
                    // Only liking plays the pop: both axes scale 1 → 1.3 → 1 together over 800 ms.
                    AnimatorSet animatorSet = new AnimatorSet();//组合动画
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.home_dynamic_dianzan, "scaleX", 1f, 1.3f, 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.home_dynamic_dianzan, "scaleY", 1f, 1.3f, 1f);
                    animatorSet.play(scaleX).with(scaleY);//两个动画同时开始
                    animatorSet.setDuration(800);
                    animatorSet.start();
                }
            }
        });

        // Type 0 matches no case, so such rows get only the like and counter binding above; text,
        // date, state and delete are not bound for them.
        switch (type) {
            case TYPE_ONE: {
                loadOneItem(info, holder, position);
            }
            break;
            case TYPE_TWO: {
                loadTwoItem(info, holder, position);
            }
            break;
            case TYPE_THREE: {
                loadThreeItem(info, holder, position);
            }
            break;
            case TYPE_VIDEO: {
                loadVideoItem(info, holder, position);
            }
            break;
        }
    }

    /**
     * Becomes true once autoplay has started, after which every later autoplay layout callback
     * returns at once. No shown code sets it back to false.
     */
    private boolean isPlay = false;
    //播放视频的位置
    private int playPosition = -1;
    //播放的视频宽高
    private int videoWidth, videoHeight;

    /**
     * For a video post, tags hold the cover image path and images hold the video path. Cover setup
     * is skipped both for the row recorded as playing and when the tag list is empty.
     */
    private void loadVideoItem(PersonaDynamicRespond info, VH holder, int position) {
        loadBaseView(info, holder, position);
        List<String> videoList = info.getTags();
        // getTags must be non-null. For the playing position the views are left untouched, so a
        // rebind does not put the cover back over the running player.
        if (videoList.size() > 0 && position != playPosition) {
            holder.videoIv.setVisibility(View.GONE);
            holder.videoBgContainer.setVisibility(View.VISIBLE);
            setCorner(holder.videoBg, true, true, true, true);
            AppUtils.loadImage(ZyBaseAgent.getApplication(),getPicUrl(videoList.get(0)),holder.videoBg);
            // A tap on the cover passes the video view, the full URL of the first image entry and
            // the row position to videoCallback, and leaves the playback itself to the host.
            holder.videoBgContainer.setOnClickListener(v -> {
                List<String> videoList1 = info.getImages();
                if (videoCallback != null) {
                    LogUtil.d("点击播放视频");
                    if (videoList1 != null) {
                        videoCallback.onCallback(holder.videoIv, getPicUrl(videoList1.get(0)), position);
                    } else {
                        LogUtil.d("videoList!=null");
                    }
                } else {
                    LogUtil.d("videoCallback==null");
                }
            });
            //布局完成后判断视频是否在屏幕内，在则自动播放
            if (playPosition == -1) {
                // The autoplay check is attached only while nothing has been recorded as playing;
                // it runs once, after the cover's first layout pass.
                holder.videoBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Returning before removal leaves the listener attached, but once isPlay
                        // is true it does nothing on later layouts.
                        if (isPlay) {
                            return;
                        }
                        holder.videoBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int[] location = new int[2];
                        holder.videoBg.getLocationOnScreen(location);
                        List<String> videoList1 = info.getImages();
                        // The measured cover size is kept in the adapter fields as well, so
                        // getVideoSize can report it to the host.
                        int videoWidth = holder.videoBg.getMeasuredWidth();
                        int videoHeight = holder.videoBg.getMeasuredHeight();
                        DynamicMineAdapter.this.videoWidth = videoWidth;
                        DynamicMineAdapter.this.videoHeight = videoHeight;
                        // The band of allowed top edges: from minus half the cover width up to the
                        // screen height minus the top area and minus half the width. For example,
                        // with a 2340 screen, a 100 top area and a 774 cover: minY = −387 and maxY
                        // = 1853. A top edge at 500 plays, one at 1900 does not.
                        int maxY = AppUtils.getHeightPx(ZyBaseAgent.getApplication()) - AppUtil.getTopHeight(ZyBaseAgent.getActivity());
                        int minY = -(videoWidth / 2);
                        maxY = maxY - (videoWidth / 2);
                        int locationY = location[1];
                        LogUtil.d("视频状态 加载哈哈：" + locationY + "_" + location[1] + " min:" + minY + " max:" + maxY);
                        //开始播放
                        if (locationY > minY && locationY < maxY) {
                            // Recording the position makes later binds of this row skip cover
                            // setup, and it stops other rows from registering the autoplay check.
                            isPlay = true;
                            playPosition = position;
                            // The views are cached before playback starts so that stopVideo can
                            // reach them afterwards.
                            cacheVideo(holder.videoIv, holder.videoBgContainer);
                            MyVideoManager.getInstance().playVideo2(ZyBaseAgent.getApplication(), holder.videoIv, getPicUrl(videoList1.get(0)), videoCallback, videoWidth, videoHeight, holder.videoBgContainer);
                        }
                    }
                });
            }
        }
    }

    /**
     * Only the latest video view and cover pair is tracked; the previous references are cleared
     * before they are replaced.
     */
    private void cacheVideo(FixedTextureVideoView videoIv, FrameLayout videoBgContainer) {
        if (videoRef != null) {
            videoRef.clear();
            videoRef = null;
        }
        videoRef = new WeakReference<>(videoIv);

        if (videoBgContainerRef != null) {
            videoBgContainerRef.clear();
            videoBgContainerRef = null;
        }
        videoBgContainerRef = new WeakReference<>(videoBgContainer);

    }

    /**
     * 视频播放状态
     */
    public boolean isPlayIng(int position) {
        // True when views are cached and the position matches the recorded one. It does not ask
        // the view whether it is actually playing.
        boolean playing = (videoRef != null) && (position == playPosition);
        return playing;
    }

    /**
     * 停止播放视频
     */
    public void stopVideo(int position) {
        // Ignores every position except the recorded one. Playback is stopped, the player is
        // hidden and the cover is shown again. playPosition stays as it was, so isPlayIng turns
        // false while loadVideoItem still skips cover setup for that row.
        if (position != playPosition) return;
        if (videoRef != null) {
            FixedTextureVideoView view = videoRef.get();
            if (view != null) {
                view.pause();
                view.stopPlayback();
                view.setVisibility(View.GONE);
            }
            videoRef.clear();
            videoRef = null;
        }

        if (videoBgContainerRef != null) {
            FrameLayout view = videoBgContainerRef.get();
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            videoBgContainerRef.clear();
            videoBgContainerRef = null;
        }
    }

    /**
     * Lets the host move or reset the marker. With -1, loadVideoItem attaches the autoplay check
     * again, though that check returns early once isPlay is set.
     */
    public void setPlayVideoPosition(int position) {
        this.playPosition = position;
    }

    /**
     * A single picture is drawn as a square as wide as the full content width.
     */
    private void loadOneItem(PersonaDynamicRespond info, VH holder, int position) {
        loadBaseView(info, holder, position);
        List<String> images = info.getImages();
        if (images.size() > 0) {
            setCorner(holder.ivTypeTwo1, true, true, true, true);
            setViewSize(holder.ivTypeOne, width, info, 0, 1);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeOne, getPicUrl(images.get(0)));
        }
    }

    /**
     * Cell side = (width − margin − 12dp) / 2. At density 3: (774 − 12 − 36) / 2 = 363 px.
     */
    private void loadTwoItem(PersonaDynamicRespond info, VH holder, int position) {
        loadBaseView(info, holder, position);
        List<String> images = info.getImages();
        int size = images.size();
        int width = this.width - margin - AppUtil.dip2px(ZyBaseAgent.getApplication(), 12f);
        // All four cells are reset first, because a recycled holder may still carry the visibility
        // and corners of another post.
        resetIv(holder.ivTypeTwo1);
        resetIv(holder.ivTypeTwo2);
        resetIv(holder.ivTypeTwo3);
        resetIv(holder.ivTypeTwo4);
        // A pair in one row: the left cell rounds both left corners and the right cell rounds both
        // right corners.
        if (size == 2) {
            setCorner(holder.ivTypeTwo1, true, false, true, false);
            setCorner(holder.ivTypeTwo2, false, true, false, true);
            setViewSize(holder.ivTypeTwo1, width / 2, info, 0, size);
            setViewSize(holder.ivTypeTwo2, width / 2, info, 1, size);
            holder.containerTypeTwo1.setVisibility(View.VISIBLE);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeTwo1, getPicUrl(images.get(0)));
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeTwo2, getPicUrl(images.get(1)));
        }
        // A 2×2 grid where each cell rounds only its outer corner. The second row container is
        // made visible only in this case.
        if (size == 4) {
            setCorner(holder.ivTypeTwo1, true, false, false, false);
            setCorner(holder.ivTypeTwo2, false, true, false, false);
            setCorner(holder.ivTypeTwo3, false, false, true, false);
            setCorner(holder.ivTypeTwo4, false, false, false, true);
            setViewSize(holder.ivTypeTwo1, width / 2, info, 0, size);
            setViewSize(holder.ivTypeTwo2, width / 2, info, 1, size);
            setViewSize(holder.ivTypeTwo3, width / 2, info, 2, size);
            setViewSize(holder.ivTypeTwo4, width / 2, info, 3, size);
            holder.ivTypeTwo1.setVisibility(View.VISIBLE);
            holder.ivTypeTwo2.setVisibility(View.VISIBLE);
            holder.ivTypeTwo3.setVisibility(View.VISIBLE);
            holder.ivTypeTwo4.setVisibility(View.VISIBLE);
            holder.containerTypeTwo1.setVisibility(View.VISIBLE);
            holder.containerTypeTwo2.setVisibility(View.VISIBLE);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeTwo1, getPicUrl(images.get(0)));
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeTwo2, getPicUrl(images.get(1)));
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeTwo3, getPicUrl(images.get(2)));
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeTwo4, getPicUrl(images.get(3)));

        }
    }

    /**
     * Cell side = (width − 2·margin − 12dp) / 3. At density 3: (774 − 24 − 36) / 3 = 238 px.
     */
    private void loadThreeItem(PersonaDynamicRespond info, VH holder, int position) {
        loadBaseView(info, holder, position);
        List<String> images = info.getImages();
        int size = images.size();
        // All nine cells are reset so that rows and corners from a recycled post do not carry
        // over.
        resetIv(holder.ivTypeThree1);
        resetIv(holder.ivTypeThree2);
        resetIv(holder.ivTypeThree3);
        resetIv(holder.ivTypeThree4);
        resetIv(holder.ivTypeThree5);
        resetIv(holder.ivTypeThree6);
        resetIv(holder.ivTypeThree7);
        resetIv(holder.ivTypeThree8);
        resetIv(holder.ivTypeThree9);
        int width = this.width - margin * 2 - AppUtil.dip2px(ZyBaseAgent.getApplication(), 12f);
        LogUtil.d("当前视图宽度2："+width);
        // Rows are filled cumulatively, and the corners are redrawn as higher counts add rows so
        // that rounding follows the grid's outer edge. With 3 images, cell 1 rounds top-left and
        // bottom-left and cell 3 rounds top-right and bottom-right.
        if (size >= 3) {
            //设置圆角;
            setCorner(holder.ivTypeThree1, true, false, false, false);
            setCorner(holder.ivTypeThree3, false, true, false, false);
            if (size == 3) {
                setCorner(holder.ivTypeThree1, true, false, true, false);
                setCorner(holder.ivTypeThree3, false, true, false, true);
            }
            holder.containerTypeThree1.setVisibility(View.VISIBLE);
            setViewSize(holder.ivTypeThree1, width / 3, info, 0, size);
            setViewSize(holder.ivTypeThree2, width / 3, info, 1, size);
            setViewSize(holder.ivTypeThree3, width / 3, info, 2, size);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeThree1, getPicUrl(images.get(0)));
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeThree2, getPicUrl(images.get(1)));
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeThree3, getPicUrl(images.get(2)));
        }
        // A second row appears from 5 images on. Cell 4 rounds bottom-left, and with exactly 5,
        // cell 5 rounds bottom-right while the sixth slot stays hidden.
        if (size >= 5) {
            //设置圆角;
            setCorner(holder.ivTypeThree4, false, false, true, false);
            if (size == 5) {
                setCorner(holder.ivTypeThree5, false, false, false, true);
            }
            holder.containerTypeThree2.setVisibility(View.VISIBLE);
            setViewSize(holder.ivTypeThree4, width / 3, info, 3, size);
            setViewSize(holder.ivTypeThree5, width / 3, info, 4, size);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeThree4, getPicUrl(images.get(3)));
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeThree5, getPicUrl(images.get(4)));
        }
        // With six or more images, cell 6 is placed and given a bottom-right corner.
        if (size >= 6) {
            setCorner(holder.ivTypeThree6, false, false, false, true);
            setViewSize(holder.ivTypeThree6, width / 3, info, 5, size);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeThree6, getPicUrl(images.get(5)));
        }
        // With a third row, cell 4 is no longer at the bottom, so its corners are cleared and cell
        // 7 takes bottom-left. With exactly 7, cell 7 also rounds bottom-right.
        if (size >= 7) {
            //设置圆角;
            setCorner(holder.ivTypeThree4, false, false, false, false);
            setCorner(holder.ivTypeThree7, false, false, true, false);
            if (size == 7) {
                setCorner(holder.ivTypeThree7, false, false, true, true);
            }
            holder.containerTypeThree3.setVisibility(View.VISIBLE);
            setViewSize(holder.ivTypeThree7, width / 3, info, 6, size);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeThree7, getPicUrl(images.get(6)));
        }
        // With exactly 8, cell 8 closes the grid at bottom-right.
        if (size >= 8) {
            if (size == 8) {
                setCorner(holder.ivTypeThree8, false, false, false, true);
            }
            setViewSize(holder.ivTypeThree8, width / 3, info, 7, size);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeThree8, getPicUrl(images.get(7)));
        }
        // With 9, cell 6's bottom-right corner is cleared and cell 9 takes it instead.
        if (size >= 9) {
            if (size == 9) {
                setCorner(holder.ivTypeThree6, false, false, false, false);
                setCorner(holder.ivTypeThree9, false, false, false, true);
            }
            setViewSize(holder.ivTypeThree9, width / 3, info, 8, size);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.ivTypeThree9, getPicUrl(images.get(8)));
        }
    }

    /**
     * Makes the cell visible and forces a square of side width. The cast requires the cell's
     * parent to give it RelativeLayout params. The image index is stored on the view, so a tap
     * opens the preview at that image.
     */
    private void setViewSize(MyRoundImageView view, int width, PersonaDynamicRespond info, int index, int size) {
        view.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = width;
        params.width = width;
        view.setLayoutParams(params);
        view.setMyViewTag(index);
        view.setOnClickListener(v -> {
            int index1 = ((MyRoundImageView) v).getMyViewTag();
            AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_ViewP_InMyMomentsList");
            openPhoto(info.getImages(), index1);
        });
    }

    /**
     * Hides a cell and clears all four corners. The null check is needed because a layout may not
     * contain every cell id.
     */
    private void resetIv(MyRoundImageView view) {
        if (view != null) {
            view.setVisibility(View.GONE);
            view.setCorners_top_left(false);
            view.setCorners_top_right(false);
            view.setCorners_bottom_left(false);
            view.setCorners_bottom_right(false);
        }
    }

    /**
     * 设置图片圆角
     */
    private void setCorner(MyRoundImageView view, boolean left, boolean right, boolean bottomL, boolean bottomR) {
        // Null-safe like resetIv, since any layout may not contain this cell.
        if (view != null) {
            view.setCorners_top_left(left);
            view.setCorners_top_right(right);
            view.setCorners_bottom_left(bottomL);
            view.setCorners_bottom_right(bottomR);
        }
    }

    /**
     * getContent must be non-null because it is trimmed; text that is only whitespace hides the
     * text view.
     */
    private void loadBaseView(PersonaDynamicRespond info, VH holder, int position) {
        String text = info.getContent().trim();
        if (TextUtils.isEmpty(text)) {
            holder.textInfo.setVisibility(View.GONE);
        } else {
            holder.textInfo.setVisibility(View.VISIBLE);
            holder.textInfo.setText(text);
        }
        // Runs in order: the date label, the review state, which may hide the like controls, then
        // the delete button handler.
        loadDate(info, holder);
        loadSate(info, holder);
        loadDelete(info, holder, position);
    }

    /**
     * 加载删除按钮
     */
    private void loadDelete(PersonaDynamicRespond info, VH holder, int position) {
        // The dialog answer 1 confirms deletion and any other answer does nothing. Without a
        // current activity the tap is ignored.
        holder.deleteIv.setOnClickListener(v -> {
            FragmentActivity activity = ZyBaseAgent.getActivity();
            if (activity == null) return;
            AppUtil.trackEvent(activity, "click_DeleteMoments_InMyMomentsList");
            new DialogHelper().deleteDynamic(activity, back -> {
                switch (back) {
                    case 1: {//确认删除
                        RequestDeleteDynamic.getInstance().request(userId, info.getDynamicId(), new CallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                ToastUtil.showToast("删除成功");
                                // Removes by the position captured when the row was bound;
                                // notifyDataSetChanged then rebinds every row, so each listener
                                // captures a position in the shortened list.
                                dataList.remove(position);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onFailed(String msg) {
                                ToastUtil.showToast("删除失败");
                            }
                        });
                    }
                    break;
                }
            });
        });
    }

    /**
     * 加载时间年月日
     */
    private void loadDate(PersonaDynamicRespond info, VH holder) {
        // All three date forms are hidden first. The date is read from getVideoUrl and must split
        // on "-" into exactly three parts, or nothing is shown.
        holder.dateToday.setVisibility(View.GONE);
        holder.dateContainerMonth.setVisibility(View.GONE);
        holder.dateContainerYear.setVisibility(View.GONE);
        String date = info.getVideoUrl();
        String[] split = date.split("-");
        if (split.length != 3) return;
        // Month and day are formatted zero-padded, so the "today" match needs a zero-padded stored
        // date. Checks run in order: today, yesterday, same year, then another year.
        String currentYear = SystemUtil.getDate(System.currentTimeMillis(), "yyyy");
        String currentMonth = SystemUtil.getDate(System.currentTimeMillis(), "MM");
        String currentDay = SystemUtil.getDate(System.currentTimeMillis(), "dd");
        if (!TextUtils.isEmpty(date)) {
            if (date.equals(currentYear + "-" + currentMonth + "-" + currentDay)) {
                holder.dateToday.setText("今天");
                holder.dateToday.setVisibility(View.VISIBLE);
            } else if (isYesterday(date, AppUtil.toInt(currentYear), AppUtil.toInt(currentMonth), AppUtil.toInt(currentDay))) {
                holder.dateToday.setText("昨天");
                holder.dateToday.setVisibility(View.VISIBLE);
            } else if (date.contains(currentYear)) {
                holder.dateThisYearDay.setText(split[2]);
                holder.dateThisYearMonth.setText(split[1] + "月");
                holder.dateContainerMonth.setVisibility(View.VISIBLE);
            } else {
                holder.dateOtherDay.setText(split[2]);
                holder.dateOtherMonth.setText(split[1] + "月");
                holder.dateOtherYear.setText(split[0] + "年");
                holder.dateContainerYear.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 是否是昨天
     */
    private boolean isYesterday(String date, int currentYear, int currentMonth, int currentDay) {
        // Within one month, only the previous day matches, for example 14 when today is 15. On day
        // 1 the last day of the previous month matches, and on day 1 of January the last day of
        // December of the previous year matches.
        String[] split = date.split("-");
        if (split.length != 3) return false;
        int year = AppUtil.toInt(split[0]);
        int month = AppUtil.toInt(split[1]);
        int day = AppUtil.toInt(split[2]);
        if (year == currentYear) {
            if (month == currentMonth) {
                return currentDay - 1 == day;
            } else if (currentDay == 1 && month == currentMonth - 1) {
                int count = AppUtil.getMonthMaxDay(year, month);
                return day == count;
            }
        } else if (currentDay == 1 && currentYear - 1 == year && month == 12) {
            int count = AppUtil.getMonthMaxDay(year, month);
            return day == count;
        }
        return false;
    }

    /**
     * A like count of 0 marks a post pending review: the state label is shown and the like button
     * and counter are hidden. Any other value shows the like button and leaves the counter as
     * onBindViewHolder set it.
     */
    private void loadSate(PersonaDynamicRespond item, VH holder) {
        int suc = item.getLikeCount();
        holder.stateTv.setVisibility(View.GONE);
        holder.home_dynamic_dianzan.setVisibility(View.VISIBLE);
        if (suc == 0) {
            holder.stateTv.setText("审核后发布");
            holder.stateTv.setVisibility(View.VISIBLE);
            holder.home_dynamic_dianzan.setVisibility(View.GONE);
            holder.home_dynamic_num.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a new array holding the last cover size measured by the autoplay check; both values
     * are 0 until that check has run.
     */
    public int[] getVideoSize() {
        return new int[]{videoWidth, videoHeight};
    }

    /**
     * One holder type serves all four layouts; a lookup whose id is not in the current layout
     * leaves its field null.
     */
    public static class VH extends RecyclerView.ViewHolder {
        private final TextView home_dynamic_yuedu;
        private final TextView home_dynamic_num;
        private final ImageView home_dynamic_dianzan;

        private final MyRoundImageView videoBg;
        private final FrameLayout videoBgContainer;
        private final TextView textInfo, stateTv;
        private final ImageView deleteIv;

        private final TextView dateToday;
        private final TextView dateThisYearMonth, dateThisYearDay;
        private final TextView dateOtherYear, dateOtherMonth, dateOtherDay;
        private final LinearLayout dateContainerMonth, dateContainerYear;

        private final FixedTextureVideoView videoIv;
        private final MyRoundImageView ivTypeOne;
        private final MyRoundImageView ivTypeTwo1, ivTypeTwo2, ivTypeTwo3, ivTypeTwo4;
        private final RelativeLayout containerTypeTwo1, containerTypeTwo2;
        private final MyRoundImageView ivTypeThree1, ivTypeThree2, ivTypeThree3, ivTypeThree4, ivTypeThree5,
                ivTypeThree6, ivTypeThree7, ivTypeThree8, ivTypeThree9;
        private final RelativeLayout containerTypeThree1, containerTypeThree2, containerTypeThree3;

        public VH(View view) {
            super(view);
            home_dynamic_yuedu = view.findViewById(R.id.home_dynamic_yuedu);
            // The praise counter is bound to the id suffixed 2.
            home_dynamic_num = view.findViewById(R.id.home_dynamic_num2);
            home_dynamic_dianzan = view.findViewById(R.id.home_dynamic_dianzan);

            videoBg = view.findViewById(R.id.dynamicMineVideoBg);
            videoBgContainer = view.findViewById(R.id.dynamicMineVideoBgContainer);
            textInfo = view.findViewById(R.id.dynamicTextInfo);
            stateTv = view.findViewById(R.id.dynamicMineCheckState);
            deleteIv = view.findViewById(R.id.dynamicMineDelete);
            dateToday = view.findViewById(R.id.dynamicToday);
            dateThisYearMonth = view.findViewById(R.id.dynamicCurrentYearMoth);
            dateThisYearDay = view.findViewById(R.id.dynamicCurrentYearDate);
            dateOtherYear = view.findViewById(R.id.dynamicOtherYear);
            dateOtherMonth = view.findViewById(R.id.dynamicOtherMoth);
            dateOtherDay = view.findViewById(R.id.dynamicOtherYearDate);
            dateContainerMonth = view.findViewById(R.id.dynamicCurrentYearContainer);
            dateContainerYear = view.findViewById(R.id.dynamicOtherYearContainer);

            videoIv = view.findViewById(R.id.dynamicMineVideoIv);

            ivTypeOne = view.findViewById(R.id.dynamicMinePicOneIv);

            ivTypeTwo1 = view.findViewById(R.id.dynamicMinePicTwoIvOne);
            ivTypeTwo2 = view.findViewById(R.id.dynamicMinePicTwoIvTwo);
            ivTypeTwo3 = view.findViewById(R.id.dynamicMinePicTwoIvThree);
            ivTypeTwo4 = view.findViewById(R.id.dynamicMinePicTwoIvFour);
            containerTypeTwo1 = view.findViewById(R.id.dynamicMinePicTwoContainerOne);
            containerTypeTwo2 = view.findViewById(R.id.dynamicMinePicTwoContainerTwo);

            ivTypeThree1 = view.findViewById(R.id.dynamicMinePicThreeIvOne);
            ivTypeThree2 = view.findViewById(R.id.dynamicMinePicThreeIvTwo);
            ivTypeThree3 = view.findViewById(R.id.dynamicMinePicThreeIvThree);
            ivTypeThree4 = view.findViewById(R.id.dynamicMinePicThreeIvFour);
            ivTypeThree5 = view.findViewById(R.id.dynamicMinePicThreeIvFive);
            ivTypeThree6 = view.findViewById(R.id.dynamicMinePicThreeIvSix);
            ivTypeThree7 = view.findViewById(R.id.dynamicMinePicThreeIvSeven);
            ivTypeThree8 = view.findViewById(R.id.dynamicMinePicThreeIvEight);
            ivTypeThree9 = view.findViewById(R.id.dynamicMinePicThreeIvNine);
            containerTypeThree1 = view.findViewById(R.id.dynamicMinePicThreeContainerOne);
            containerTypeThree2 = view.findViewById(R.id.dynamicMinePicThreeContainerTwo);
            containerTypeThree3 = view.findViewById(R.id.dynamicMinePicThreeContainerThree);
        }
    }

    /**
     * Plain concatenation with no separator added, so the path must fit the prefix: prefix P and
     * path a.jpg give Pa.jpg. The empty-prefix check also covers a null ossPath.
     */
    private String getPicUrl(String pic) {
        String url;
        if (TextUtils.isEmpty(ossPath)) {
            url = DataUtil.getSourceDomain(ZyBaseAgent.getApplication()) + pic;
        } else {
            url = ossPath + pic;
        }
        LogUtil.d("加载的图片哈哈哈:" + url);
        return url;
    }

    /**
     * Every image of the post is turned into a full URL so the preview can be swiped, and it opens
     * at the tapped index. If creating the selector throws, the error is printed and the preview
     * is skipped.
     */
    private void openPhoto(List<String> imageUrls, int position) {
        ArrayList<LocalMedia> localMedia = new ArrayList<>();
        for (String url : imageUrls) {
            LocalMedia media = new LocalMedia();
            media.setPath(getPicUrl(url));
            localMedia.add(media);
        }
        try {
            if (mFileSelect == null) {
                mFileSelect = PictureSelector.create(ZyBaseAgent.getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mFileSelect != null) {
            mFileSelect.themeStyle(R.style.picture_default_style)
                    .isNotPreviewDownload(false)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(position, localMedia);
        }
    }

    /**
     * Opens VideoPlayActivity with the cover path and the video Uri, using the first tag and the
     * first image. NEW_TASK is set because the start goes through an application context. Any
     * exception, including empty lists, is caught and printed.
     */
    private void playVideo(PersonaDynamicRespond info) {
        if (info != null) {
            try {
                String iconPath = getPicUrl(info.getTags().get(0));
                LogUtil.d("视频信息：缩略图:" + iconPath);
                String videoPath = getPicUrl(info.getImages().get(0));
                LogUtil.d("视频信息：视频:" + videoPath);
                if (!TextUtils.isEmpty(iconPath) && !TextUtils.isEmpty(videoPath)) {
                    Intent intent = new Intent(ZyBaseAgent.getActivity(), VideoPlayActivity.class);
                    intent.putExtra("camera_image_path", iconPath);
                    intent.putExtra("camera_video_path", Uri.parse(videoPath));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIKit.getAppContext().startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty body: row taps are handled by the listeners attached during binding.
     */
    @Override
    public void onClick(View v) {
    }
}
