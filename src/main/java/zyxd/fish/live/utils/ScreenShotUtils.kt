/*
 * Draws a view into a new ARGB_8888 bitmap the size of the view.
 */
package zyxd.fish.live.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * 截图：把一个控件画成 Bitmap
 */
object ScreenShotUtils {

    fun shotFrontBitmap(view: View): Bitmap {
        // A view not yet laid out has size 0, which createBitmap rejects, so 1 px is used and the
        // result is a 1x1 bitmap.
        val width = if (view.width > 0) view.width else 1
        val height = if (view.height > 0) view.height else 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
