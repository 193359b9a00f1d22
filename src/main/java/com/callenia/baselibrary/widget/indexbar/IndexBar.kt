/*
 * Draws a vertical strip of index letters and turns a touch on it into a jump in a list.
 * setmSourceDatas converts each bean's target text to uppercase pinyin without tones and tags the
 * bean with its first letter or "#". It reorders the caller's list in place, and if
 * setNeedRealIndex(true) was called earlier, it replaces the default letters with only the tags
 * that occur. onDraw and onTouchEvent both split the padded height into equal slots, one per
 * letter, so a touched slot maps to the letter drawn there. A press shows that letter in the given
 * TextView and scrolls the given LinearLayoutManager to the first bean with that tag.
 */
package com.callenia.baselibrary.widget.indexbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

/**
 * 右侧字母索引条：setmSourceDatas 把数据按拼音排序并打上首字母标签，
 * 按住字母时在 mPressedShowTextView 里显示该字母，并把列表滚到该字母的第一项
 */
class IndexBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Letters drawn, top to bottom. It starts as A to Z plus "#", which is 27 slots, and only
     * setmSourceDatas replaces it, and only when isNeedRealIndex is already true.
     */
    private var mIndexDatas: MutableList<String> = DEFAULT_INDEX.toMutableList()
    /**
     * Holds the caller's own list object, so a position found here is the same position the
     * caller's adapter uses after the in-place reorder.
     */
    private var mSourceDatas: List<BaseIndexPinyinBean>? = null
    private var mPressedShowTextView: TextView? = null
    private var mLayoutManager: LinearLayoutManager? = null
    private var isNeedRealIndex = false
    /**
     * The text is 11sp and centred on the x passed to drawText, so onDraw passes the view's
     * horizontal middle.
     */
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#666666")
        textSize = 11 * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }

    fun setmPressedShowTextView(textView: TextView?): IndexBar {
        mPressedShowTextView = textView
        return this
    }

    fun setNeedRealIndex(needRealIndex: Boolean): IndexBar {
        isNeedRealIndex = needRealIndex
        return this
    }

    fun setmLayoutManager(layoutManager: LinearLayoutManager?): IndexBar {
        mLayoutManager = layoutManager
        return this
    }

    /**
     * Beans whose isNeedToPinyin is false are not converted: they keep the pinyin and tag they
     * already carry, and the sort keeps them ahead of all converted beans.
     */
    fun setmSourceDatas(sourceDatas: MutableList<out BaseIndexPinyinBean>?): IndexBar {
        mSourceDatas = sourceDatas
        if (sourceDatas == null) return this
        for (bean in sourceDatas) {
            if (!bean.isNeedToPinyin) continue
            // A null target counts as empty text, which gives empty pinyin and, below, the tag
            // "#".
            val pinyin = toPinyin(bean.target ?: "")
            bean.baseIndexPinyin = pinyin
            val first = pinyin.firstOrNull()?.uppercaseChar()
            // Only a plain Latin capital becomes a tag. For example, "apple" gives "APPLE" and tag
            // "A", while "3D" gives "3D" and tag "#".
            bean.baseIndexTag = if (first != null && first in 'A'..'Z') first.toString() else "#"
        }
        // 不转拼音的（置顶的）保持在前面，其余按字母排序，“#”放最后
        val sorted = sourceDatas.sortedWith(compareBy<BaseIndexPinyinBean>(
            { if (it.isNeedToPinyin) 1 else 0 },
            { if (it.baseIndexTag == "#") 1 else 0 },
            { it.baseIndexPinyin ?: "" }
        ))
        // sorted is a separate list, so clearing the source next loses nothing. Writing the order
        // back into the same object lets the caller's adapter and the touch lookup see the new
        // order.
        @Suppress("UNCHECKED_CAST")
        val list = sourceDatas as MutableList<BaseIndexPinyinBean>
        list.clear()
        list.addAll(sorted)
        // Only beans that were converted contribute, in sorted order, with duplicates dropped, so
        // "#" comes last when present. Calling setNeedRealIndex after this method has no effect
        // until the data is set again.
        if (isNeedRealIndex) {
            mIndexDatas = sorted.filter { it.isNeedToPinyin }.mapNotNull { it.baseIndexTag }.distinct().toMutableList()
        }
        // The letter count may have changed, so the slot height is recomputed on the next draw.
        requestLayout()
        invalidate()
        return this
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mIndexDatas.isEmpty()) return
        // Example: an inner height of 270 px with the 27 default letters gives slots 10 px tall.
        val gap = (height - paddingTop - paddingBottom).toFloat() / mIndexDatas.size
        val fm = mPaint.fontMetrics
        for ((i, index) in mIndexDatas.withIndex()) {
            // ascent is negative and descent is positive, so subtracting half their sum moves the
            // baseline down to centre the glyphs on the slot's middle. With 10 px slots, letter 2
            // is centred at paddingTop + 25.
            val baseline = paddingTop + gap * i + gap / 2 - (fm.ascent + fm.descent) / 2
            canvas.drawText(index, width / 2f, baseline, mPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (mIndexDatas.isEmpty()) return super.onTouchEvent(event)
        // DOWN and MOVE update the preview and scroll the list. Every other action, such as UP or
        // CANCEL, hides the preview.
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val gap = (height - paddingTop - paddingBottom).toFloat() / mIndexDatas.size
                // Example: with 10 px slots, y = paddingTop + 35 gives slot 3, which is "D" in the
                // default letters. Touches above the first slot or below the last one are clamped
                // to the ends.
                val i = ((event.y - paddingTop) / gap).toInt().coerceIn(0, mIndexDatas.size - 1)
                val text = mIndexDatas[i]
                mPressedShowTextView?.visibility = VISIBLE
                mPressedShowTextView?.text = text
                // Searches the whole list, pinned beans included. When a default letter has no
                // beans, the preview still shows the letter but the list stays where it is.
                val position = mSourceDatas?.indexOfFirst { it.baseIndexTag == text } ?: -1
                if (position >= 0) mLayoutManager?.scrollToPositionWithOffset(position, 0)
            }
            else -> mPressedShowTextView?.visibility = GONE
        }
        // Returning true claims the gesture, so this view keeps receiving the MOVE and UP events
        // that drag and hide the preview.
        return true
    }

    /**
     * Goes one character at a time. A character with readings contributes its first reading in
     * uppercase without tone. Any other character, or one whose lookup throws, is appended
     * uppercased as it is.
     */
    private fun toPinyin(text: String): String {
        val format = HanyuPinyinOutputFormat().apply {
            caseType = HanyuPinyinCaseType.UPPERCASE
            toneType = HanyuPinyinToneType.WITHOUT_TONE
        }
        val sb = StringBuilder()
        for (c in text) {
            val pinyins = try {
                PinyinHelper.toHanyuPinyinStringArray(c, format)
            } catch (e: Exception) {
                null
            }
            if (pinyins != null && pinyins.isNotEmpty()) sb.append(pinyins[0]) else sb.append(c.uppercaseChar())
        }
        return sb.toString()
    }

    companion object {
        private val DEFAULT_INDEX = ('A'..'Z').map { it.toString() } + "#"
    }
}
