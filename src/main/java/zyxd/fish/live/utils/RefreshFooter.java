/*
 * Subclass of ScrollFooterView that passes its two constructors through and adds nothing.
 */
package zyxd.fish.live.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.callenia.baselibrary.view.ScrollFooterView;

/**
 * 上拉加载控件：即 com.callenia.baselibrary.view.ScrollFooterView（带 setNoMore）
 */
public class RefreshFooter extends ScrollFooterView {

    public RefreshFooter(Context context) {
        super(context);
    }

    public RefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
