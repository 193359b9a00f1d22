/*
 * Base RelativeLayout for custom widgets, adding helpers that turn a dp value into a size through
 * AppUtils.
 */
package com.callenia.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.callenia.baselibrary.utils.AppUtils;

/**
 * Description: 【控件】base view
 */

public class BaseView extends RelativeLayout {

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null context returns the dp value unconverted; getHeight has no such guard and passes null
     * on to AppUtils.
     */
    public int getWidth(Context context, int dpValue) {
        if (context == null) {
            return dpValue;
        }
        return AppUtils.getViewWidth(context, dpValue);
    }

    public int getHeight(Context context, int dpValue) {
        return AppUtils.getViewHeight(context, dpValue);
    }
}
