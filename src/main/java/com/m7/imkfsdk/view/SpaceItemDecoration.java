/*
 * Gives each RecyclerView item equal spacing by setting offsets, not by drawing lines. Along the
 * scroll axis every item gets the gap on its leading side and only the last item on its trailing
 * side. So gaps between items and at both ends all equal the given value. Across the axis every
 * item gets the other value on both sides.
 */
package com.m7.imkfsdk.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 基于RecyclerView.ItemDecoration的分割线设置
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    //  Item间间距及边距
    private int leftRight;
    private int topBottom;

    public SpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Adds no drawing; the spacing comes only from getItemOffsets.
        super.onDraw(c, parent, state);
    }


    /**
     * 设置为leftRight 和 topBottom
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Throws ClassCastException if the layout manager is not a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int orientation = layoutManager.getOrientation();
        if (orientation == LinearLayoutManager.VERTICAL) {
            // 自定义线条大小
            int position = parent.getChildAdapterPosition(view);
            // With topBottom 10 and 3 items, each top is 10 and only item 2 adds a bottom of 10.
            if (position == layoutManager.getItemCount() - 1) {
                outRect.bottom = topBottom;
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.right = leftRight;

        } else {
            int position = parent.getChildAdapterPosition(view);
            // Horizontal mirror: only the last item gets a right offset, giving equal gaps and
            // ends.
            if (position == layoutManager.getItemCount() - 1) {
                outRect.right = leftRight;
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.bottom = topBottom;
        }
    }

}
