/*
 * Stand-in for SmartRefreshHeader 1.x's MaterialHeader (com.scwang.smartrefresh:SmartRefreshHeader),
 * which no registry here serves. A plain header: the platform's circular progress bar, shown while
 * the layout is pulled or refreshing.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Shows an indeterminate platform spinner in every state but None and RefreshFinish and hides it
 * on finish; unlike the library's circle, it ignores the pull distance.
 */
public class MaterialHeader extends FrameLayout implements RefreshHeader {
    private final ProgressBar mProgress;

    public MaterialHeader(Context context) {
        super(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        setMinimumHeight(size * 2);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(INVISIBLE);
        addView(mProgress, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        mProgress.setVisibility(newState == RefreshState.None || newState == RefreshState.RefreshFinish
                ? INVISIBLE : VISIBLE);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mProgress.setVisibility(INVISIBLE);
        return 0;
    }
}
