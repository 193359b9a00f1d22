/*
 * Sends image loads through one object. Each method first lets AppUtil.isCircleImageView handle
 * the view and stops if it returns true. Otherwise it delegates to a GlideUtil call for a plain,
 * rounded-rectangle or round image.
 */
package zyxd.fish.live.utils

import android.content.Context
import android.widget.ImageView

import com.callenia.baselibrary.utils.GlideUtil

/**
 *  fun : 统一所有图片加载
 */
object ImageLoader {

    fun load(context: Context?, url: String?, iv: ImageView?) {
        if (null == context) return
        if (AppUtil.isCircleImageView(context, iv, url)) {
            return
        }
        GlideUtil.loadIv(context, iv, url)
    }

    /**
     * 加载图片，带圆角
     */
    fun loadCircleConner(context: Context?, url: String?, iv: ImageView?, conner: Int) {
        if (null == context) return
        if (AppUtil.isCircleImageView(context, iv, url)) {
            return
        }
        GlideUtil.loadRoundRectangle(context, iv, url, conner)
    }

    /**
     * Unlike the other two methods, this one does not return early on a null context; the context
     * goes straight to both calls.
     */
    fun loadCircle(context: Context?, url: String?, iv: ImageView?) {
        if (AppUtil.isCircleImageView(context, iv, url)) {
            return
        }
        GlideUtil.loadRoundIv(context, iv, url)
    }


}
