/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), Tencent's chat UI kit, which no registry
 * here serves: a video view: Android's MediaPlayer drawing on a
 * TextureView.
 */
package com.tencent.qcloud.tim.uikit.component.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.tencent.qcloud.tim.uikit.component.video.proxy.IPlayer;

public class UIKitVideoView extends TextureView implements IPlayer {
    private MediaPlayer player;
    private Uri uri;
    private boolean prepared;
    private boolean preparing;
    private boolean startWhenPrepared;
    private IPlayer.OnPreparedListener onPrepared;
    private IPlayer.OnCompletionListener onCompletion;
    private IPlayer.OnErrorListener onError;

    public UIKitVideoView(Context context) {
        this(context, null);
    }

    public UIKitVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (player != null) {
                    player.setSurface(new Surface(surface));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener l) { onPrepared = l; }
    public void setOnCompletionListener(IPlayer.OnCompletionListener l) { onCompletion = l; }
    public void setOnErrorListener(IPlayer.OnErrorListener l) { onError = l; }

    /** Opens uri and prepares it. */
    public void setVideoURI(Uri uri) {
        this.uri = uri;
        release();
        if (uri == null) {
            return;
        }
        final IPlayer self = this;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                preparing = false;
                if (onPrepared != null) {
                    onPrepared.onPrepared(self);
                }
                if (startWhenPrepared) {
                    mp.start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletion != null) {
                    onCompletion.onCompletion(self);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return onError != null && onError.onError(self, what, extra);
            }
        });
        try {
            player.setDataSource(getContext(), uri);
            if (isAvailable()) {
                player.setSurface(new Surface(getSurfaceTexture()));
            }
            preparing = true;
            player.prepareAsync();
        } catch (Exception e) {
            if (onError != null) {
                onError.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public boolean start() {
        if (player == null) {
            return false;
        }
        if (!prepared) {
            startWhenPrepared = true;
            if (!preparing) {
                preparing = true;
                player.prepareAsync();
            }
            return true;
        }
        player.start();
        return true;
    }

    public boolean pause() {
        startWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            return true;
        }
        return false;
    }

    public boolean stop() {
        startWhenPrepared = false;
        if (player != null && prepared) {
            player.stop();
            prepared = false;
            return true;
        }
        return false;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        preparing = false;
        startWhenPrepared = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
