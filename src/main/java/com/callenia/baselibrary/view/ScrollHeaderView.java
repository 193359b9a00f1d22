/*
 * Pull-down refresh header that overwrites the classic header's title and last-update line with
 * its own text. Each callback calls the superclass first and then sets mTitleText and
 * mLastUpdateText, so these strings replace the superclass ones. The last-update line is rebuilt
 * from mLastTime on every state change and on finish.
 */
package com.callenia.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SystemUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Description: 下拉刷新控件
 */
public class ScrollHeaderView extends ClassicsHeader {
    public ScrollHeaderView(Context context) {
        super(context);
    }

    public ScrollHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        super.onFinish(refreshLayout, success);
        if (success) {
            mTitleText.setText("刷新完成");
        } else {
            mTitleText.setText("刷新失败");
        }
        // mLastTime comes from the superclass and is formatted with the pattern MM-dd HH:mm, month
        // and day then 24-hour time, behind the last-update label.
        String lastUpdateTime = SystemUtil.getDate(mLastTime.getTime(), "MM-dd HH:mm");
        mLastUpdateText.setText("上次更新 " + lastUpdateTime);
        // Returned as the delay, in milliseconds, before the finished header closes.
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        LogUtil.d("滑动状态header：" + oldState + " " + newState);
        // Set before the switch, so states without a case still show the current last-update time.
        String lastUpdateTime = SystemUtil.getDate(mLastTime.getTime(), "MM-dd HH:mm");
        mLastUpdateText.setText("上次更新 " + lastUpdateTime);
        // Pull-up states such as PullUpToLoad set no text here, while Loading and LoadFinish still
        // do.
        switch (newState) {
            case None:
                break;
            case PullDownToRefresh:
                mTitleText.setText("下拉可以刷新");
                break;
            case PullDownCanceled:
                break;
            case ReleaseToRefresh:
                mTitleText.setText("释放立即刷新");
                break;
            case Refreshing:
                mTitleText.setText("正在刷新...");
                break;
            case RefreshFinish:
                break;
            case PullUpToLoad:
                break;
            case PullUpCanceled:
                break;
            case ReleaseToLoad:
                break;
            case ReleaseToTwoLevel:
                mTitleText.setText("释放进入二楼");
                break;
            case TwoLevelReleased:
                break;
            case RefreshReleased:
                mTitleText.setText("正在刷新...");
                break;
            case LoadReleased:
                break;
            case TwoLevel:
                break;
            case Loading:
                mTitleText.setText("正在加载...");
                break;
            case LoadFinish:
                mTitleText.setText("刷新完成");
                break;
        }
    }

}
