/*
 * Binds a list of strings into a profile banner, showing each entry as an image or, for the first
 * entry, as a video. The video flag and gender are fixed at construction. When the flag is true,
 * index 0 is the video source and every later entry is a picture. Gender picks which of two image
 * views is filled. Tapping a picture opens a photo preview of the picture entries only. The video
 * plays muted in a loop through a caching proxy, and a tap hands its progress to a full-screen
 * dialog and resumes from the dialog's position on dismiss.
 */
package zyxd.fish.live.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.danikula.videocache.HttpProxyCacheServer;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.GlideUtil;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.manager.MyVideoManager;
import zyxd.fish.live.ui.view.FixedTextureVideoView;
import zyxd.fish.live.ui.view.MyImageView;
import zyxd.fish.live.ui.view.MyVideoDialog;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.SystemUtil;

public class PersonaBannerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * When true, the entry at index 0 is treated as video and is left out of the photo preview
     * list.
     */
    private boolean hasVideo = false;
    private String mPageUrl;
    /**
     * Defaults to -1 with the three-argument constructor, so that path always uses the girl image
     * view with its default girl drawable.
     */
    private int mGender = -1;

    public PersonaBannerAdapter(int layoutResId, List<String> data, boolean value) {
        super(layoutResId, data);
        hasVideo = value;
        LogUtil.d("个人主页：PersonaBannerAdapter");
    }

    public PersonaBannerAdapter(int layoutResId, List<String> data, boolean value, int gender, String imgUrl) {
        super(layoutResId, data);
        mGender = gender;
        mPageUrl = imgUrl;
        hasVideo = value;
        LogUtil.d("个人主页：PersonaBannerAdapter");
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        LogUtil.d("个人主页：convert:" + getItemPosition(item) + " " + item);
        // The item's position in the data decides the rendering: with hasVideo, only index 0 goes
        // to the video path.
        if (hasVideo) {
            if (getItemPosition(item) == 0) {
                doVideoLogic(helper, item);
            } else {
                doPicLogic(helper, item, true);
            }
        } else {
            doPicLogic(helper, item, false);
        }
    }

    private void doPicLogic(BaseViewHolder helper, String item, boolean videoValue) {
        String url = AppUtil.getUrlPath(ZyBaseAgent.getApplication(), item);
        MyImageView bannerIv;
        // Only gender 0 selects the boy view; any other value, including -1, selects the girl
        // view.
        if (mGender == 0) {
            bannerIv = helper.getView(R.id.personaBannerBoyPic);
            bannerIv.setVisibility(View.VISIBLE);
            AppUtils.loadImage(ZyBaseAgent.getApplication(), url, bannerIv);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), bannerIv, url);
        } else {
            bannerIv = helper.getView(R.id.personaBannerGirlPic);
            bannerIv.setVisibility(View.VISIBLE);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), bannerIv, url, R.drawable.default_girl_icon);
        }
        // 隐藏暂停图标和视频
        helper.getView(R.id.personaBannerVideoPause).setVisibility(View.GONE);
        helper.getView(R.id.personaBannerVideo).setVisibility(View.GONE);
        bannerIv.setOnClickListener(view ->
        {
            // Works on a copy so that removing the video entry leaves the adapter data untouched;
            // for data [v, a, b], tapping b at position 2 previews [a, b] at index 1.
            List<String> list = new ArrayList<>(getData());
            if (videoValue) {
                // 第一项是视频，不参与图片预览
                list.remove(0);
                AppUtil.openPhoto(list, getItemPosition(item) - 1);
            } else {
                AppUtil.openPhoto(list, getItemPosition(item));
            }
        });
    }

    private void doVideoLogic(BaseViewHolder helper, String item) {
        MyImageView bannerIv;
        if (mGender == 0) {
            bannerIv = helper.getView(R.id.personaBannerBoyPic);
        } else {
            bannerIv = helper.getView(R.id.personaBannerGirlPic);
        }
        bannerIv.setVisibility(View.VISIBLE);
        // The item is loaded into the image view as a cover that stays visible until the first
        // video frame renders.
        GlideUtil.loadIv(ZyBaseAgent.getApplication(), bannerIv, item, -1);
        ImageView pauseIv = helper.getView(R.id.personaBannerVideoPause);
        FixedTextureVideoView myVideo = helper.getView(R.id.personaBannerVideo);
        playVideo(ZyBaseAgent.getApplication(), myVideo, item, pauseIv, bannerIv);
    }

    public void playVideo(Context mContext, FixedTextureVideoView myVideo, String videoCover, final ImageView pauseIv, MyImageView picIv) {
        String videoUrl;
        // With no view or an empty source, nothing plays and the cover image stays visible.
        if (myVideo == null || TextUtils.isEmpty(videoCover)) {
            return;
        }

        if (videoCover.contains("url") || videoCover.startsWith("http://") || videoCover.startsWith("https://")) {
            videoUrl = videoCover;
        } else {
            videoUrl = DataUtil.getPicPath(mContext, videoCover);
        }

        HttpProxyCacheServer proxy = MyVideoManager.getInstance().getProxy(mContext);
        // Without a proxy the video view is never made visible, leaving only the cover.
        if (proxy == null) {
            return;
        }
        myVideo.setVideoPath(proxy.getProxyUrl(videoUrl));
        myVideo.requestFocus();
        myVideo.setVisibility(View.VISIBLE);

        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own.
        myVideo.setOnErrorListener((mp, what, extra) ->
        {
            myVideo.stopPlayback();
            return true;
        });

        myVideo.setOnPreparedListener(mp ->
        {
            try {
                // Looping and muted: volume is set to zero after start.
                mp.setLooping(true);//循环
                mp.start();
                mp.setVolume(0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mp.setOnInfoListener((mp1, what, extra) ->
            {
                // The pause icon and cover are hidden only once a frame is drawn, so the user
                // never sees an empty view between prepare and playback.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    pauseIv.setVisibility(View.GONE);
                    picIv.setVisibility(View.GONE);
                }
                return true;
            });

            // Installed only after preparation, so taps before the video is ready do nothing here;
            // returning true consumes every touch event.
            myVideo.setOnTouchListener((view, motionEvent) ->
            {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // 抬起时打开全屏视频弹窗
                        FragmentActivity activity = ZyBaseAgent.getActivity();
                        if (activity == null) {
                            break;
                        }

                        // Pausing first keeps the inline player from running under the dialog. The
                        // position in milliseconds lets the dialog continue from the same point.
                        myVideo.pause();
                        // 获取视频播放进度
                        int position = myVideo.getCurrentPosition();
                        MyVideoDialog dg = new MyVideoDialog(activity, videoUrl, position);
                        dg.show();
                        dg.setOnDismissListener(dialog ->
                        {
                            // On dismiss, the inline video seeks to wherever the dialog stopped
                            // and resumes.
                            myVideo.seekTo(dg.getPosition());
                            myVideo.start();
                        });

                        AppUtil.trackEvent(mContext, "click_VideoCover_InHP");
                        break;
                    default:
                        break;
                }
                return true;
            });

            mp.setOnVideoSizeChangedListener((mediaPlayer, width, height) ->
            {
                mediaPlayer.pause();
                // On each size change, playback is paused, the view is forced to screen width by
                // 375 dp, and playback restarts.
                myVideo.setFixedSize(SystemUtil.getWidthPx(ZyBaseAgent.getApplication()), AppUtils.dip2px(375));
                myVideo.invalidate();
                mediaPlayer.start();
            });
        });
    }
}
