/*
 * Decides on each touch event whether the parent may take the gesture. On press it blocks the
 * parent; on each move it keeps blocking only while the main direction of the drag matches this
 * list's scroll axis and the list can still scroll that way; on release or cancel it lets the
 * parent intercept again. The event itself is always passed on to RecyclerView.
 */
package zyxd.fish.live.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 放在 ViewPager2 里的 RecyclerView：按自己能滚动的方向抢先处理滑动，
 * 自己滚不动时才交还给外层 ViewPager2
 */
class RecyclerViewAtViewPager2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var startX = 0f
    private var startY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                // Blocking on press keeps the parent from taking the gesture before the first move
                // is checked.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - startX
                val dy = ev.y - startY
                // The axis comes from the layout manager; with none set the list counts as
                // horizontal.
                val vertical = layoutManager?.canScrollVertically() == true
                // Offsets are measured from the press point, not the previous move; equal offsets
                // count as vertical.
                val canScroll = if (abs(dx) > abs(dy)) {
                    // A rightward drag (dx > 0) asks about scrolling toward the start, direction
                    // -1; at the first item the list cannot, so the parent gets the swipe.
                    !vertical && canScrollHorizontally(if (dx > 0) -1 else 1)
                } else {
                    vertical && canScrollVertically(if (dy > 0) -1 else 1)
                }
                // Passing false lets the parent intercept, after which it receives the rest of the
                // gesture.
                parent?.requestDisallowInterceptTouchEvent(canScroll)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}
