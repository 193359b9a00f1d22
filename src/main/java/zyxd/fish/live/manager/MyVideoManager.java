/*
 * Plays muted, looping videos through one shared local caching proxy, so each remote path is
 * streamed via a proxy URL rather than directly. getProxy resolves an application context and
 * builds the proxy once. Each play method then sets the proxy URL on the view and configures the
 * player in its prepared listener. The variants differ in what a tap does: playVideo opens a
 * full-page player at the current position, playVideo2 reports the position to a callback and
 * hides a cover once frames render, and playVideo3 ignores taps.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.callback.MyVideoCallback;
import zyxd.fish.live.ui.activity.MyVideoPlayPage;
import zyxd.fish.live.ui.view.FixedTextureVideoView;
import zyxd.fish.live.utils.MyFileNameGenerator;

public class MyVideoManager {
    private static MyVideoManager ourInstance;

    private MyVideoManager() {

    }

    public static MyVideoManager getInstance() {
        if (ourInstance == null) {
            synchronized (MyVideoManager.class) {
                ourInstance = new MyVideoManager();
            }
        }
        return ourInstance;
    }

    private HttpProxyCacheServer proxy;

    /**
     * Returns the shared proxy, or null when neither the given context nor ZyBaseAgent's
     * application is available. The application context is used, so the long-lived proxy holds no
     * activity.
     */
    public synchronized HttpProxyCacheServer getProxy(Context context) {
        synchronized (MyVideoManager.class) {
            if (context == null) {
                context = ZyBaseAgent.getApplication();
            }
            if (context == null) {
                return null;
            }
            return newProxy((Application) context.getApplicationContext());
        }
    }

    private HttpProxyCacheServer newProxy(Application application) {
        // Built once and reused. The cache is capped at 1024 * 1024 * 1024 bytes, which is 1 GiB,
        // and file names come from MyFileNameGenerator.
        if (proxy == null) {
            proxy = new HttpProxyCacheServer.Builder(application)
                    .maxCacheSize(1024 * 1024 * 1024L)
                    .fileNameGenerator(new MyFileNameGenerator())
                    .build();
        }
        return proxy;
    }

    public void playVideo(Context context, VideoView videoView, final String path) {
        if (videoView == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        HttpProxyCacheServer proxy = getProxy(context);
        if (proxy == null)
            return;
        String proxyUrl = proxy.getProxyUrl(path);
        videoView.setVideoPath(proxyUrl);
        // Looping, start and zero volume are set only once the player is prepared. The click
        // handler is installed here too because it reads the prepared player's current position.
        videoView.setOnPreparedListener(player -> {
            try {
                player.setLooping(true);
                player.start();
                player.setVolume(0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoView.setOnClickListener(v -> {
                // Starts MyVideoPlayPage from ZyBaseAgent's current activity, passing the path and
                // the player's position in milliseconds as extras; with no current activity, the
                // tap is ignored.
                Activity curPage = ZyBaseAgent.getActivity();
                if (curPage == null) {
                    return;
                }
                try {
                    int position = player.getCurrentPosition();
                    Intent intent = new Intent(curPage, MyVideoPlayPage.class);
                    intent.putExtra("path", path);
                    intent.putExtra("position", position);
                    curPage.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
    }

    /**
     * Unlike playVideo, this starts playback right away rather than waiting for preparation. It
     * keeps coverLayout visible until the first frame renders and fixes the view to width by
     * height when the video size changes.
     */
    public void playVideo2(Context context, final FixedTextureVideoView videoView, final String path, final MyVideoCallback callback,
                           final int width, final int height, final FrameLayout coverLayout) {
        if (videoView == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        HttpProxyCacheServer proxy = getProxy(context);
        if (proxy == null) {
            return;
        }
        String proxyUrl = proxy.getProxyUrl(path);

        try {
            LogUtil.d("视频播放地址1：" + path);
            LogUtil.d("视频播放地址2" + proxyUrl);
            videoView.setVideoPath(proxyUrl);
            videoView.requestFocus();
            videoView.setVisibility(View.VISIBLE);
            // Returning true marks the error as handled after playback is stopped.
            videoView.setOnErrorListener((mp, what, extra) -> {
                LogUtil.d("视频播放地址3：");
                videoView.stopPlayback();
                return true;
            });
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }


        videoView.setOnPreparedListener(player -> {
            try {
                player.setLooping(true);
                player.start();
                LogUtil.d("视频播放地址3：");
                player.setVolume(0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                    LogUtil.d("视频播放地址4：");
                    // Only the first-rendered-frame event swaps the cover for the video; other
                    // info codes are just logged and consumed.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        videoView.setVisibility(View.VISIBLE);
                        coverLayout.setVisibility(View.GONE);
                    }
                    return true;
                }
            });
            // Every touch is consumed by returning true; only ACTION_UP reports the view, path and
            // current position to callback.
            videoView.setOnTouchListener((view, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (player != null) {
                        try {
                            LogUtil.d("视频播放地址5：");
                            callback.onCallback(videoView, path, player.getCurrentPosition());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return true;
            });
            // Playback is paused while the view is resized to the given width and height, then
            // resumed.
            player.setOnVideoSizeChangedListener((mp, videoWidth, videoHeight) -> {
                mp.pause();
                LogUtil.d("视频播放地址6：");
                videoView.setFixedSize(width, height);
                videoView.invalidate();
                mp.start();
            });
        });
    }

    /**
     * Gives the same muted looping playback as playVideo, but the click listener set after
     * preparation is empty, so taps on the view do nothing.
     */
    public void playVideo3(Context context, VideoView videoView, final String path) {
        if (videoView == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        HttpProxyCacheServer proxy = getProxy(context);
        if (proxy == null)
            return;
        String proxyUrl = proxy.getProxyUrl(path);
        videoView.setVideoPath(proxyUrl);
        videoView.setOnPreparedListener(player -> {
            try {
                player.setLooping(true);//设置循环播放
                player.start();
                player.setVolume(0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoView.setOnClickListener(v -> {
            });
        });
    }
}
