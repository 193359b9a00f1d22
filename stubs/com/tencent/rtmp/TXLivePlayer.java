/*
 * Stand-in for LiteAV's TXLivePlayer (com.tencent.liteav:LiteAVSDK_Professional), whose decoder
 * and renderer are an Android native library and whose streams come from a media server, neither
 * of which is here. It keeps its state (view, URL, playing) and tells its listener, on the main
 * thread, that the stream was connected and began playing; no picture is drawn.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private TXCloudVideoView mView;
    private ITXLivePlayListener mListener;
    private String mUrl;
    private boolean mPlaying;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    /** Returns 0 when playing starts, -1 when a URL is missing, -3 for an unknown play type (the SDK's codes). */
    public int startPlay(String playUrl, int playType) {
        if (playUrl == null || playUrl.trim().isEmpty()) {
            return -1;
        }
        if (playType < TXLiveConstants.PLAY_TYPE_LIVE_RTMP || playType > TXLiveConstants.PLAY_TYPE_VOD_MP4) {
            return -3;
        }
        mUrl = playUrl;
        mPlaying = true;
        if (mView != null) {
            mView.addVideoView();
        }
        final String url = playUrl;
        mMain.post(() -> event(url, TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected: " + url));
        mMain.post(() -> event(url, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "playing: " + url));
        return 0;
    }

    /** Stops playing: no further events reach the listener and the video view is emptied. */
    public int stopPlay(boolean clearLastFrame) {
        mPlaying = false;
        mUrl = null;
        if (mView != null) {
            mView.removeVideoView();
        }
        return 0;
    }

    private void event(String url, int code, String description) {
        if (mPlaying && url.equals(mUrl) && mListener != null) {
            Bundle param = new Bundle();
            param.putString(TXLiveConstants.EVT_DESCRIPTION, description);
            mListener.onPlayEvent(code, param);
        }
    }
}
