/*
 * Pull-up load footer that replaces the classic footer's title with its own status text. Each
 * callback calls the superclass first and then overwrites mTitleText, so these strings win. The
 * isNoMore flag, set only through setNoMore, pins the title to the no-more-data text in onFinish
 * and onStateChanged; setNoMoreData changes the text but leaves the flag as it is.
 */
package com.callenia.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.callenia.baselibrary.utils.LogUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Description: 上拉加载控件
 */
public class ScrollFooterView extends ClassicsFooter {

    public ScrollFooterView(Context context) {
        super(context);
    }

    public ScrollFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        super.onFinish(refreshLayout, success);
        if (success) {
            mTitleText.setText("加载完成");
        } else {
            mTitleText.setText("加载失败");
        }
        // Checked after the success branch so the no-more-data text replaces both the completion
        // and the failure text.
        if (isNoMore) {
            mTitleText.setText("没有更多数据了");
        }
        // Returned to the refresh layout as the delay, in milliseconds, before the finished footer
        // is closed.
        return 500;
    }

    private boolean isNoMore;

    public void setNoMore(boolean noMore) {
        isNoMore = noMore;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        // Returning early skips the log and the switch, so no state change can replace the
        // no-more-data text while the flag is set.
        if (isNoMore) {
            mTitleText.setText("没有更多数据了");
            return;
        }
        LogUtil.d("滑动状态footer：" + oldState + " " + newState);
        // Only states that carry footer text set it; the other cases keep whatever the superclass
        // wrote.
        switch (newState) {
            case None:
                break;
            case PullDownToRefresh:
                break;
            case PullDownCanceled:
                break;
            case ReleaseToRefresh:
                break;
            case Refreshing:
                mTitleText.setText("正在刷新...");
                break;
            case RefreshFinish:
                break;
            case PullUpToLoad:
                mTitleText.setText("上拉加载更多");
                break;
            case PullUpCanceled:
                break;
            case ReleaseToLoad:
                mTitleText.setText("释放立即加载");
                break;
            case ReleaseToTwoLevel:
                break;
            case TwoLevelReleased:
                break;
            case RefreshReleased:
                break;
            case LoadReleased:
                mTitleText.setText("正在加载...");
                break;
            case TwoLevel:
                break;
            case Loading:
                mTitleText.setText("正在加载...");
                break;
            case LoadFinish:
                mTitleText.setText("加载完成");
                break;
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        super.setNoMoreData(noMoreData);
        if (noMoreData) {
            mTitleText.setText("没有更多数据了");
        } else {
            mTitleText.setText("上拉加载更多");
        }
        // The superclass result is ignored and true is always returned.
        return true;
    }
}
