/*
 * Stand-in for GcsSloop's PagerGridLayoutManager (com.gcssloop.widget:pager-layoutmanager), which no
 * registry here serves. Only the members the app calls, in a plain form: items are laid out in
 * pages of rows x columns (row by row inside a page), the pages side by side (HORIZONTAL) or one
 * under another (VERTICAL); the RecyclerView scrolls through them, PagerGridSnapHelper settles on
 * whole pages, prePage/nextPage scroll one page. The PageListener hears the page count when it
 * changes and the page selected (when scrolling stops, or as it scrolls if
 * setChangeSelectInScrolling(true)).
 */
package com.gcssloop.widget;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public static final int PAGE_SCROLL_STATE_IDLE = RecyclerView.SCROLL_STATE_IDLE;
    public static final int PAGE_SCROLL_STATE_DRAGGING = RecyclerView.SCROLL_STATE_DRAGGING;
    public static final int PAGE_SCROLL_STATE_SETTLING = RecyclerView.SCROLL_STATE_SETTLING;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int rows;
    private final int columns;
    private final int orientation;
    private final int onePage;

    private PageListener pageListener;
    private boolean changeSelectInScrolling = true;
    private RecyclerView recyclerView;
    /** How far the pages are scrolled, in px along the orientation. */
    private int offset;
    private int lastPageCount = -1;
    private int lastPageIndex = -1;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(rows, 1);
        this.columns = Math.max(columns, 1);
        this.orientation = orientation;
        this.onePage = this.rows * this.columns;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setChangeSelectInScrolling(boolean changeSelectInScrolling) {
        this.changeSelectInScrolling = changeSelectInScrolling;
    }

    /**
     * prePage and nextPage animate here through smoothScrollBy; in the library they jump a page at
     * once, and smoothPrePage and smoothNextPage are the animated ones.
     */
    public void prePage() {
        smoothScrollToPage(pageIndexOfOffset() - 1);
    }

    public void nextPage() {
        smoothScrollToPage(pageIndexOfOffset() + 1);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            notifyPages();
            return;
        }
        offset = Math.max(0, Math.min(offset, maxOffset()));
        fill(recycler);
        notifyPages();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int target = Math.max(0, Math.min(offset + delta, maxOffset()));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        if (changeSelectInScrolling) {
            selectPage(pageIndexOfOffset());
        }
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            selectPage(pageIndexOfOffset());
        }
    }

    @Override
    public void scrollToPosition(int position) {
        offset = Math.max(0, Math.min(pageStart(position / onePage), maxOffset()));
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        smoothScrollToPage(position / onePage);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int direction = Integer.signum(pageStart(targetPosition / onePage) - offset);
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    /** The distance from the current offset to the start of this item's page. */
    int distanceToPageOf(int position) {
        return pageStart(position / onePage) - offset;
    }

    /** The first item of the page nearest to the current offset. */
    int nearestPageFirstPosition() {
        return Math.min(Math.round(offset / (float) Math.max(pageLength(), 1)), pageCount() - 1) * onePage;
    }

    /** The first item of the page the current offset is in, or of the one after it. */
    int pageFirstPosition(boolean next) {
        int page = offset / Math.max(pageLength(), 1) + (next ? 1 : 0);
        return Math.max(0, Math.min(page, pageCount() - 1)) * onePage;
    }

    int orientation() {
        return orientation;
    }

    private void smoothScrollToPage(int page) {
        if (recyclerView == null || page < 0 || page >= pageCount()) {
            return;
        }
        int distance = pageStart(page) - offset;
        if (orientation == HORIZONTAL) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }

    /** Lays out the items of the pages in sight; the others are recycled. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int itemWidth = usableWidth() / columns;
        int itemHeight = usableHeight() / rows;
        int length = pageLength();
        if (itemWidth <= 0 || itemHeight <= 0 || length <= 0) {
            return;
        }
        int firstPage = offset / length;
        int lastPage = Math.min((offset + length - 1) / length, pageCount() - 1);
        for (int page = firstPage; page <= lastPage; page++) {
            int start = pageStart(page) - offset;
            for (int index = 0; index < onePage; index++) {
                int position = page * onePage + index;
                if (position >= getItemCount()) {
                    break;
                }
                int left = getPaddingLeft() + (index % columns) * itemWidth;
                int top = getPaddingTop() + (index / columns) * itemHeight;
                if (orientation == HORIZONTAL) {
                    left += start;
                } else {
                    top += start;
                }
                View view = recycler.getViewForPosition(position);
                addView(view);
                measureChildWithMargins(view, getWidth() - getPaddingLeft() - getPaddingRight() - itemWidth,
                        getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                layoutDecorated(view, left + lp.leftMargin, top + lp.topMargin,
                        left + lp.leftMargin + getDecoratedMeasuredWidth(view),
                        top + lp.topMargin + getDecoratedMeasuredHeight(view));
            }
        }
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    private void notifyPages() {
        int count = pageCount();
        if (count != lastPageCount) {
            lastPageCount = count;
            if (pageListener != null) {
                pageListener.onPageSizeChanged(count);
            }
        }
        if (count > 0) {
            selectPage(pageIndexOfOffset());
        }
    }

    private void selectPage(int page) {
        if (page != lastPageIndex) {
            lastPageIndex = page;
            if (pageListener != null) {
                pageListener.onPageSelect(page);
            }
        }
    }

    private int pageCount() {
        return (getItemCount() + onePage - 1) / onePage;
    }

    private int pageIndexOfOffset() {
        int length = pageLength();
        return length <= 0 ? 0 : Math.min(Math.round(offset / (float) length), Math.max(pageCount() - 1, 0));
    }

    private int pageStart(int page) {
        return page * pageLength();
    }

    private int maxOffset() {
        return Math.max(0, (pageCount() - 1) * pageLength());
    }

    private int pageLength() {
        return orientation == HORIZONTAL ? getWidth() : getHeight();
    }

    private int usableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int usableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }
}
