/*
 * Lays out children with line wrapping as AutomaticLineLayout does, but passes zero to setSpace
 * for both values, so the grid it builds has no gaps.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 自动换行布局，子控件之间不留间距（宫格菜单用）
 */
public class AutomaticLineLayoutTwo extends AutomaticLineLayout {

    public AutomaticLineLayoutTwo(Context context) {
        this(context, null);
    }

    public AutomaticLineLayoutTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSpace(0, 0);
    }
}
