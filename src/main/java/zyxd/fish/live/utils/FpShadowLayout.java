/*
 * A FrameLayout whose constructors all lead to the three-argument one, which sets a 4 dp
 * elevation.
 */
package zyxd.fish.live.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带阴影的卡片容器（首页用户卡片）
 */
public class FpShadowLayout extends FrameLayout {

    public FpShadowLayout(Context context) {
        this(context, null);
    }

    public FpShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FpShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Density turns dp into pixels: at a density of 3 the elevation is 12 px.
        setElevation(4 * context.getResources().getDisplayMetrics().density);
    }
}
