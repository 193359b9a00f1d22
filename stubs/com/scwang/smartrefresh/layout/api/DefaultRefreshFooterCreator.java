/*
 * Stand-in for SmartRefreshLayout 1.x's DefaultRefreshFooterCreator
 * (com.scwang.smartrefresh:SmartRefreshLayout), which no registry here serves.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
