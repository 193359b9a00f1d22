/*
 * Full-screen dialog that builds a VideoView in code, loops the video at url from a given start
 * position, and dismisses on a tap on the video or the background. dismiss stores the playback
 * position, so a caller can read getPosition and reopen the dialog at the same point.
 */
package zyxd.fish.live.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * 全屏播放视频的弹窗：从给定进度开始播放，点击关闭；关闭后 getPosition() 是播放到的进度
 */
public class MyVideoDialog extends Dialog {
    private final String url;
    private int position;
    private VideoView videoView;

    public MyVideoDialog(Context context, String url, int position) {
        // The theme gives a full-screen window with no title bar.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.url = url;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(videoView, params);
        root.setOnClickListener(v -> dismiss());
        videoView.setOnClickListener(v -> dismiss());
        setContentView(root);
        videoView.setVideoPath(url);
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            // The seek happens only for a positive position, inside the prepared callback, so it
            // applies to the loaded media.
            if (position > 0) {
                videoView.seekTo(position);
            }
            videoView.start();
        });
    }

    @Override
    public void dismiss() {
        if (videoView != null) {
            // The position is captured before stopPlayback and only while the video is playing. If
            // playback never started, the constructor value is kept.
            if (videoView.isPlaying()) {
                position = videoView.getCurrentPosition();
            }
            videoView.stopPlayback();
        }
        super.dismiss();
    }

    public int getPosition() {
        return position;
    }
}
