/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout),
 * which no registry here serves. Only the members the app calls; SmartRefreshLayout does the work.
 */
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.ColorRes;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends the refresh after {@code delayed} ms. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the load-more after {@code delayed} ms. */
    RefreshLayout finishLoadMore(int delayed);

    /** The header's and footer's background colour, from colour resources. */
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);
}
