/*
 * Reserves space after each RecyclerView item and paints a light grey divider into it.
 * getItemOffsets and onDraw test orientation the same way, so the reserved side and the drawn bar
 * always match.
 */
package com.callenia.baselibrary.widget.indexbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表分割线：orientation 1 为纵向列表（每项下方一条横线），0 为横向列表（每项右侧一条竖线）
 */
class DividerItemDecoration(context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {

    /**
     * Half a dp, truncated, with a floor of 1 px. For example, density 3 gives 1.5, which
     * truncates to 1 px.
     */
    private val mDividerSize = maxOf(1, (0.5f * context.resources.displayMetrics.density).toInt())
    private val mPaint = Paint().apply { color = Color.parseColor("#EEEEEE") }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Any orientation other than VERTICAL_LIST takes the horizontal branch, not only 0.
        if (orientation == VERTICAL_LIST) outRect.set(0, 0, 0, mDividerSize)
        else outRect.set(0, 0, mDividerSize, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (orientation == VERTICAL_LIST) {
                // The bar starts at the child's bottom edge, inside the space reserved below it,
                // and spans the parent's width minus padding.
                val top = child.bottom.toFloat()
                c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + mDividerSize, mPaint)
            } else {
                val left = child.right.toFloat()
                c.drawRect(left, parent.paddingTop.toFloat(), left + mDividerSize, (parent.height - parent.paddingBottom).toFloat(), mPaint)
            }
        }
    }

    companion object {
        const val VERTICAL_LIST = 1
    }
}
