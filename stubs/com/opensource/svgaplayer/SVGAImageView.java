/*
 * Stand-in for SVGAPlayer's SVGAImageView (com.github.yyued:SVGAPlayer-Android), which no registry
 * here serves. Only the members the app calls. An ImageView that draws no animation (there is no
 * SVGA renderer here): startAnimation with a video item plays its no frames, so the animation ends
 * at once and the callback hears onFinished; with no video item (such as a view whose source was
 * set in XML) nothing plays, as in SVGAPlayer when nothing is loaded.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {
    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private int loops;
    private boolean clearsAfterStop = true;
    private boolean animating;
    private final Runnable finish = this::finishAnimation;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** How many times to play; 0 is forever. */
    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Plays the video item, if any; its no frames take no time, so it ends on the next frame. */
    public void startAnimation() {
        if (videoItem == null) {
            return;
        }
        removeCallbacks(finish);
        animating = true;
        post(finish);
    }

    public void stopAnimation(boolean clear) {
        removeCallbacks(finish);
        boolean wasAnimating = animating;
        animating = false;
        if (clear) {
            videoItem = null;
        }
        if (wasAnimating && callback != null) {
            callback.onFinished();
        }
    }

    private void finishAnimation() {
        if (!animating) {
            return;
        }
        animating = false;
        if (clearsAfterStop) {
            videoItem = null;
        }
        if (callback != null) {
            callback.onFinished();
        }
    }
}
