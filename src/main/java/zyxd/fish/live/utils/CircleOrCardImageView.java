/*
 * An image view holding two values read through getType and getRadius, starting at 1 and 8. The
 * class itself never changes them after construction, so every instance reports those starting
 * values.
 */
package zyxd.fish.live.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 头像控件：type 1 圆形，否则按 radius 画圆角矩形（加载方式见 AppUtil.isCircleImageView）
 */
public class CircleOrCardImageView extends AppCompatImageView {
    private int type = 1;
    private int radius = 8;

    public CircleOrCardImageView(Context context) {
        super(context);
    }

    public CircleOrCardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleOrCardImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getType() {
        return type;
    }

    public int getRadius() {
        return radius;
    }
}
