/*
 * Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (com.scwang.smartrefresh:SmartRefreshLayout),
 * which no registry here serves. A plain header: a title line for the state and a line with the
 * time of the last successful refresh (no arrow or spinner art).
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private static final String PULLING = "下拉可以刷新";
    private static final String REFRESHING = "正在刷新...";
    private static final String LOADING = "正在加载...";
    private static final String RELEASE = "释放立即刷新";
    private static final String FINISH = "刷新完成";
    private static final String FAILED = "刷新失败";
    private static final String SECONDARY = "释放进入二楼";
    private static final String UPDATE = "上次更新 M-d HH:mm";

    protected TextView mTitleText;
    protected TextView mLastUpdateText;
    /**
     * The time is kept only in memory and starts at construction, so a new header shows its own
     * creation time; ClassicsHeader in SmartRefreshLayout saves the last refresh time in
     * SharedPreferences and reads it back.
     */
    protected Date mLastTime = new Date();

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics()));
        mTitleText = new TextView(context);
        mTitleText.setText(PULLING);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mLastUpdateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showLastTime();
    }

    private void showLastTime() {
        mLastUpdateText.setText(new SimpleDateFormat(UPDATE, Locale.CHINA).format(mLastTime));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText(PULLING);
                break;
            case Refreshing:
            case RefreshReleased:
                mTitleText.setText(REFRESHING);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(RELEASE);
                break;
            case ReleaseToTwoLevel:
                mTitleText.setText(SECONDARY);
                break;
            case Loading:
                mTitleText.setText(LOADING);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (success) {
            mTitleText.setText(FINISH);
            mLastTime = new Date();
            showLastTime();
        } else {
            mTitleText.setText(FAILED);
        }
        return 500;
    }
}
