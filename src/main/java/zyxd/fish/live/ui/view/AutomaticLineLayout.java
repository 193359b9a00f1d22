/*
 * A flow layout. onMeasure and onLayout both walk the visible children in order and place each one
 * after the previous with horizontalSpace between them. When the next child would pass the right
 * edge, they start a new row verticalSpace lower. onMeasure uses the widest row and the summed row
 * heights to size the view, and onLayout repeats the same wrap test to position children.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.callenia.baselibrary.utils.AppUtils;

/**
 * 自动换行布局：子控件从左到右排列，一行放不下时换到下一行
 */
public class AutomaticLineLayout extends ViewGroup {
    /**
     * Both gaps default to 8dp converted to pixels. setSpace replaces them, and the next measure
     * and layout pass uses the new values.
     */
    private int horizontalSpace;
    private int verticalSpace;

    public AutomaticLineLayout(Context context) {
        this(context, null);
    }

    public AutomaticLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalSpace = AppUtils.dip2px(context, 8);
        verticalSpace = AppUtils.dip2px(context, 8);
    }

    protected void setSpace(int horizontal, int vertical) {
        horizontalSpace = horizontal;
        verticalSpace = vertical;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, rows never wrap and all children are measured as one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // measureChild gives each child the parent's specs minus this view's padding.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // A child wraps only if the row already holds something, so a child wider than
            // maxWidth still gets a row to itself. For example, with maxWidth 100 and a gap of 8,
            // widths 40 and 40 make a row of 88; a third child of 30 would need 126, so it starts
            // row two.
            if (lineWidth > 0 && lineWidth + horizontalSpace + cw > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + verticalSpace;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpace : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // EXACTLY keeps the given width; otherwise the width is the widest row plus padding,
        // capped by the limit under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) width = Math.min(width, widthSize);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // This is the same rule as in onMeasure. x already includes the trailing gap, so x +
            // cw matches lineWidth + gap + cw there, and the rows agree when the final width
            // equals the measured one.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + horizontalSpace;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
