/*
 * Draws a 30 dp title bar above the first item of each run of equal suspensionTag values, plus a
 * sticky title for the current group at the top. Adapter positions index straight into mDatas, so
 * it must be in the adapter's order. isGroupFirst decides both the gap reserved in getItemOffsets
 * and the title that onDraw paints into it. onDrawOver paints the sticky copy over the children.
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
 * 分组标题：每组（suspensionTag 相同的连续项）第一项上方画一条标题，列表顶部的标题悬停
 */
class SuspensionDecoration(context: Context, datas: List<BaseIndexPinyinBean>?) : RecyclerView.ItemDecoration() {

    private var mDatas: List<BaseIndexPinyinBean>? = datas
    private val density = context.resources.displayMetrics.density
    private val mTitleHeight = (30 * density).toInt()
    private val mBgPaint = Paint().apply { color = Color.parseColor("#F5F5F5") }
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#999999")
        textSize = 14 * context.resources.displayMetrics.scaledDensity
    }

    fun setmDatas(datas: List<BaseIndexPinyinBean>?): SuspensionDecoration {
        mDatas = datas
        return this
    }

    /**
     * Example: tags A, A, B give true at positions 0 and 2. A hidden or untagged bean never starts
     * a group, and NO_POSITION (-1) returns false.
     */
    private fun isGroupFirst(position: Int): Boolean {
        val datas = mDatas ?: return false
        if (position < 0 || position >= datas.size) return false
        val bean = datas[position]
        if (!bean.isShowSuspension || bean.suspensionTag == null) return false
        return position == 0 || bean.suspensionTag != datas[position - 1].suspensionTag
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, if (isGroupFirst(position)) mTitleHeight else 0, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (isGroupFirst(position)) {
                // The gap reserved above the child begins one title height above its top.
                drawTitle(c, parent, child.top - mTitleHeight, mDatas!![position].suspensionTag!!)
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val datas = mDatas ?: return
        // The sticky title follows the first attached child and is redrawn at the top padding
        // every frame, covering whatever scrolls beneath it.
        val first = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(first)
        if (position < 0 || position >= datas.size) return
        val bean = datas[position]
        val tag = bean.suspensionTag ?: return
        if (!bean.isShowSuspension) return
        drawTitle(c, parent, parent.paddingTop, tag)
    }

    private fun drawTitle(c: Canvas, parent: RecyclerView, top: Int, tag: String) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), (top + mTitleHeight).toFloat(), mBgPaint)
        val fm = mTextPaint.fontMetrics
        // The baseline centres the text vertically in the bar, and the text starts 16 dp in from
        // the left padding.
        val baseline = top + mTitleHeight / 2f - (fm.ascent + fm.descent) / 2
        c.drawText(tag, left + 16 * density, baseline, mTextPaint)
    }
}
