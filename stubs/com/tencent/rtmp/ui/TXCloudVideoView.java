/*
 * Stand-in for LiteAV's TXCloudVideoView (com.tencent.liteav:LiteAVSDK_Professional), whose
 * renderer is an Android native library that can't run here: a real FrameLayout that holds the
 * TextureView a player, pusher or room draws into; nothing is drawn on it here.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private TextureView mVideoView;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The TextureView the video is drawn into; null until a player, pusher or room uses this view. */
    public TextureView getVideoView() {
        return mVideoView;
    }

    /** Adds the TextureView that the video is drawn into, once (called by the stand-in's players). */
    public TextureView addVideoView() {
        if (mVideoView == null) {
            mVideoView = new TextureView(getContext());
            addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mVideoView;
    }

    /** Takes the TextureView away; the view is empty again. */
    public void removeVideoView() {
        if (mVideoView != null) {
            removeView(mVideoView);
            mVideoView = null;
        }
    }
}
