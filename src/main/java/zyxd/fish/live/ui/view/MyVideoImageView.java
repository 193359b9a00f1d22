/*
 * An image view that adds one int tag, set with setMyViewTag and read with getMyViewTag; drawing
 * and measuring are left to AppCompatImageView.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 视频封面图片，带视频的位置标记
 */
public class MyVideoImageView extends AppCompatImageView {
    /**
     * Stays 0 until setMyViewTag is called.
     */
    private int myViewTag;

    public MyVideoImageView(Context context) {
        super(context);
    }

    public MyVideoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMyViewTag() {
        return myViewTag;
    }

    public void setMyViewTag(int myViewTag) {
        this.myViewTag = myViewTag;
    }
}
