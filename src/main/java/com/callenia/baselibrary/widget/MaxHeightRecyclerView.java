/*
 * Adds no behaviour of its own. Its three constructors pass straight to RecyclerView, so it can be
 * created in code or inflated from XML, with or without a default style.
 */
package com.callenia.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 直播间消息列表；高度由 SoftManager.dynamicChangeListViewH 随软键盘调整
 */
public class MaxHeightRecyclerView extends RecyclerView {

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
