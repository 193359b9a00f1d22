/*
 * Measures to the width the parent offers and a height that keeps the drawable's aspect ratio,
 * falling back to normal ImageView measuring when there is no drawable or its intrinsic size is
 * unknown.
 */
package zyxd.fish.live.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 宽度铺满、高度按图片比例自适应的 ImageView
 */
class ResizableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable
        if (d != null && d.intrinsicWidth > 0 && d.intrinsicHeight > 0) {
            // The spec's size is used whatever its mode, so a wrap_content width still takes the
            // whole available width.
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // Integer math rounds down: width 1080 with a 400x300 drawable gives 810. The height
            // spec is ignored.
            val height = width * d.intrinsicHeight / d.intrinsicWidth
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
