/*
 * Caches the screen's display metrics and scales sizes from a 1080×1920 design draft to real
 * pixels by the ratio to the actual screen size. It also converts between dp and px, looks up the
 * status bar height and checks for a Xiaomi manufacturer. init must run before any scaling or
 * dp/px call, because those dereference the cached width, height or metrics with !! and throw
 * while they are still null.
 */
package com.callenia.baselibrary.utils

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log

object DisplayManager {

    /**
     * 保存手机屏幕参数信息
     */
    private var displayMetrics: DisplayMetrics? = null
    private var screenDpi: Int? = null
    var screenHeight: Int? = null
        private set
    var screenWidth: Int? = null
        private set

    //设计稿尺寸
    private var STANDARD_WIDTH = 1080
    private var STANDARD_HEIGHT = 1920

    /**
     * Reads width, height and densityDpi from the context's resources. screenDpi is stored here
     * but not read elsewhere in this object.
     */
    fun init(context: Context) {
        //获取屏幕宽高
        displayMetrics = context.resources.displayMetrics
        screenWidth = displayMetrics?.widthPixels
        screenHeight = displayMetrics?.heightPixels
        screenDpi = displayMetrics?.densityDpi
    }

    fun getStatusBarHeight(context: Context): Int {
        val statusHeight: Int = getStatusBarByResId(context)
        // The resource-identifier lookup is tried first, and reflection is used only when it gives
        // 0 or less. If both fail, the result is 0.
        return if (statusHeight <= 0) {
            getStatusBarByReflex(context)
        } else statusHeight
    }

    /**
     * 利用反射获取状态栏高度
     * @param context 上下文
     * @return 状态栏高度
     */
    private fun getStatusBarByReflex(context: Context): Int {
        var statusHeight = 0
        try {
            // Reads the status_bar_height id from the internal dimen class and resolves it to
            // pixels. Any failure is printed and leaves the height at 0.
            val c = Class.forName("com.android.internal.R\$dimen")
            val o: Any = c.newInstance()
            val field = c.getField("status_bar_height")
            val temp = field[o].toString().toInt()
            statusHeight = context.resources.getDimensionPixelSize(temp)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return statusHeight
    }

    /**
     * 获取状态栏高度
     * @param context 上下文
     * @return 状态栏高度的像素值
     */
    private fun getStatusBarByResId(context: Context): Int {
        var result = 0
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the resource is absent, so the height stays 0 and the
        // caller falls back to reflection.
        if (resourceId > 0) {
            try {
                result = context.resources.getDimensionPixelSize(resourceId)
            } catch (e: Exception) {
            }
        }
        return result
    }

    fun getPaintSize(size: Int): Int? {
        // Paint sizes scale with screen height rather than width.
        return getRealHeight(size)
    }

    fun getRealWidth(px: Int): Int? {
        return getRealWidth(px, STANDARD_WIDTH.toFloat())
    }


    fun getRealWidth(px: Int, parentWidth: Float): Int? {
        // For example, 540 on the 1080 design width with a 720 px wide screen gives 0.5 × 720 =
        // 360. toInt truncates any fraction.
        val d = px / parentWidth
        return (d * screenWidth!!).toInt()
    }

    fun getRealHeight(px: Int): Int? {
        return getRealHeight(px, STANDARD_HEIGHT.toFloat())
    }

    fun getRealHeight(px: Int, parentHeight: Float): Int? {
        val d = px / parentHeight
        return (d * screenHeight!!).toInt()
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    fun dip2px(dipValue: Float): Int? {
        val scale: Float = displayMetrics!!.density
        // Adding 0.5 before toInt rounds half up for non-negative values. For example, 10 dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (dipValue * scale + 0.5f).toInt()
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    fun px2dip(pxValue: Float): Int {
        val scale: Float = displayMetrics!!.density
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * 判断是否为小米及其子品牌
     */
    fun isMIUI(): Boolean {
        val manufacturer = Build.MANUFACTURER
        Log.i("FaceToFace", "manufacturer:$manufacturer")
        // Only the exact spellings "xiaomi" and "Xiaomi" match. Any other casing returns false.
        return "xiaomi" == manufacturer || "Xiaomi" == manufacturer
    }

}
