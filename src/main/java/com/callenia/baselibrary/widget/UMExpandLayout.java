/*
 * Animates its own layout-params height over 300 ms, either up to a fixed viewHeight or to the
 * measured content height, or down to 0. expand and collapse set isExpand and both go through
 * animateHeight, which first cancels any running animation. Expanding makes the view VISIBLE.
 * Collapsing leaves visibility alone unless there are no layout params.
 */
package com.callenia.baselibrary.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 可展开/收起的布局：展开时高度从 0 动画到 viewHeight（未设置时取内容测量高度），收起时回到 0
 */
public class UMExpandLayout extends RelativeLayout {
    private int viewHeight;
    private boolean isExpand = true;
    private ValueAnimator animator;

    public UMExpandLayout(Context context) {
        this(context, null);
    }

    public UMExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void expand() {
        isExpand = true;
        int target = viewHeight;
        // A viewHeight of 0 or less means the content is measured instead: at the exact width once
        // laid out, otherwise unconstrained, and always with unconstrained height.
        if (target <= 0) {
            measure(MeasureSpec.makeMeasureSpec(getWidth() > 0 ? getWidth() : 0,
                    getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            target = getMeasuredHeight();
        }
        setVisibility(View.VISIBLE);
        animateHeight(currentHeight(), target);
    }

    public void collapse() {
        isExpand = false;
        animateHeight(currentHeight(), 0);
    }

    /**
     * An explicit params height is the last value the animator wrote, so reversing mid-animation
     * starts from there. MATCH_PARENT and WRAP_CONTENT are negative and fall back to the laid-out
     * height.
     */
    private int currentHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height >= 0) {
            return params.height;
        }
        return getHeight();
    }

    private void animateHeight(int from, int to) {
        if (animator != null) {
            animator.cancel();
        }
        // Without layout params there is nothing to animate, so the end state is applied at once.
        if (getLayoutParams() == null) {
            setVisibility(to == 0 ? View.GONE : View.VISIBLE);
            return;
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params == null) {
                return;
            }
            params.height = (int) animation.getAnimatedValue();
            setLayoutParams(params);
        });
        animator.start();
    }
}
