/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshFooter (com.scwang.smartrefresh:SmartRefreshLayout),
 * which no registry here serves: what SmartRefreshLayout asks of the view below its content.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {
    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** The load-more has ended; returns how long (ms) the footer stays open to show the outcome. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
