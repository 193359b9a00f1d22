/*
 * Stand-in for GcsSloop's PagerGridSnapHelper (com.gcssloop.widget:pager-layoutmanager), which no
 * registry here serves: makes a RecyclerView laid out by PagerGridLayoutManager settle on whole
 * pages (the nearest one after a drag, the next or the previous one after a fling).
 */
package com.gcssloop.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class PagerGridSnapHelper extends SnapHelper {

    public PagerGridSnapHelper() {
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return new int[]{0, 0};
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int distance = manager.distanceToPageOf(manager.getPosition(targetView));
        return manager.orientation() == PagerGridLayoutManager.HORIZONTAL
                ? new int[]{distance, 0} : new int[]{0, distance};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager) || layoutManager.getItemCount() == 0) {
            return null;
        }
        return layoutManager.findViewByPosition(((PagerGridLayoutManager) layoutManager).nearestPageFirstPosition());
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager) || layoutManager.getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int velocity = manager.orientation() == PagerGridLayoutManager.HORIZONTAL ? velocityX : velocityY;
        return velocity == 0 ? RecyclerView.NO_POSITION : manager.pageFirstPosition(velocity > 0);
    }
}
