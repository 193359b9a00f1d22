/*
 * Custom View that draws a faint full ring and, on top of it, a rounded arc covering progress out
 * of totalProgress, starting at the top. Both setters redraw at once.
 */
package zyxd.fish.live.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 圆环进度：progress / totalProgress 画成一段圆弧（默认总数 100）
 */
class MyCircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress = 0
    private var totalProgress = 100
    /**
     * 4 dp converted to pixels, for example 4 * 3.0 density = 12 px, and shared by both paints.
     */
    private val strokeWidth = 4 * resources.displayMetrics.density
    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@MyCircleProgressView.strokeWidth
        color = Color.parseColor("#33FFFFFF")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@MyCircleProgressView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#5B1EFF")
    }
    private val oval = RectF()

    fun setProgress(progress: Int) {
        // Clamped to 0..totalProgress, so 150 with a total of 100 becomes 100.
        this.progress = progress.coerceIn(0, totalProgress)
        invalidate()
    }

    fun setTotalProgress(totalProgress: Int) {
        // A zero or negative total falls back to 100, which keeps the division in onDraw from
        // using zero.
        this.totalProgress = if (totalProgress > 0) totalProgress else 100
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The oval is inset by half the stroke so the stroke stays inside the view bounds.
        val half = strokeWidth / 2
        oval.set(half, half, width - half, height - half)
        canvas.drawArc(oval, 0f, 360f, false, backPaint)
        // Starts at -90°, which is 12 o'clock, and sweeps clockwise. For example, 25 of 100 gives
        // 360 * 25 / 100 = 90°.
        canvas.drawArc(oval, -90f, 360f * progress / totalProgress, false, progressPaint)
    }
}
