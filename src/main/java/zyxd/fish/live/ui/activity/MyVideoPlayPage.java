/*
 * Plays one video full screen from a local caching proxy, starting at a given offset. initView
 * reads the "path" and "position" extras, gets the HttpProxyCacheServer from MyVideoManager, and
 * gives the VideoView its proxy URL. If no proxy is available the player is never set up, and
 * tapping the video closes the page.
 */
package zyxd.fish.live.ui.activity;

import android.content.Intent;
import android.widget.VideoView;

import com.danikula.videocache.HttpProxyCacheServer;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.manager.MyVideoManager;

public class MyVideoPlayPage extends BaseActivity {

    @Override
    protected int attachLayoutRes() {
        return R.layout.video_page_layout;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        int position = intent.getIntExtra("position", 0);
        HttpProxyCacheServer proxy = MyVideoManager.getInstance().getProxy(MyVideoPlayPage.this);
        if (proxy == null) {
            return;
        }
        String proxyUrl = proxy.getProxyUrl(path);
        VideoView videoView = findViewById(R.id.videoPagePlayer);
        videoView.setVideoPath(proxyUrl);
        // Playback starts only after the seek to the saved position, 0 ms by default, completes;
        // it then loops at half volume on both channels.
        videoView.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.seekTo(position);
            mediaPlayer.setOnSeekCompleteListener(mediaPlayer1 -> {
                mediaPlayer.setLooping(true);
                videoView.start();
                mediaPlayer.setVolume(0.5f, 0.5f);
            });
        });

        videoView.setOnClickListener(view -> finish());
    }

    @Override
    public void initData() {

    }

    @Override
    public void start() {

    }
}
