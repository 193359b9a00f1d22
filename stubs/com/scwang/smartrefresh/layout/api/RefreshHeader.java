/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshHeader (com.scwang.smartrefresh:SmartRefreshLayout),
 * which no registry here serves: what SmartRefreshLayout asks of the view above its content.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {
    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** The refresh has ended; returns how long (ms) the header stays open to show the outcome. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
