/*
 * A scroll listener that calls onLoadMore when scrolling stops with the last item on screen;
 * layout managers that are not a LinearLayoutManager or its subclass are ignored.
 */
package zyxd.fish.live.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表滑到底（最后一项可见且停止滚动）时回调 onLoadMore
 */
abstract class OnLoadMoreListener : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val itemCount = manager.itemCount
        // With 20 items, a last visible position of 19 triggers; an empty list never does. It
        // fires again on each later stop at the bottom.
        if (itemCount > 0 && manager.findLastVisibleItemPosition() >= itemCount - 1) {
            onLoadMore()
        }
    }

    abstract fun onLoadMore()
}
