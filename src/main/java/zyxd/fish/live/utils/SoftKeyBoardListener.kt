/*
 * Watches the window's visible display frame through a global layout listener on the decor view
 * and reports keyboard show or hide when the visible height changes by more than 200 px. The first
 * layout only records a baseline. After that the baseline moves only when a change passes the
 * threshold, so smaller changes are ignored. Instances are made through setListener, which lets
 * init register the layout listener and then sets the callback.
 */
package zyxd.fish.live.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * 软键盘弹出/收起监听：根布局可见高度变化超过 200px 视为键盘弹出或收起
 */
class SoftKeyBoardListener(activity: Activity) {

    private val rootView: View = activity.window.decorView
    private var rootViewVisibleHeight = 0
    private var onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener? = null

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val visibleHeight = r.height()
        // 0 means no baseline has been recorded yet.
        if (rootViewVisibleHeight == 0) {
            rootViewVisibleHeight = visibleHeight
            return@OnGlobalLayoutListener
        }
        if (rootViewVisibleHeight == visibleHeight) {
            return@OnGlobalLayoutListener
        }
        // With a baseline of 2200 and a new height of 1400 it reports keyBoardShow(800) and 1400
        // becomes the baseline; a later return to 2200 reports keyBoardHide(800).
        if (rootViewVisibleHeight - visibleHeight > 200) {
            onSoftKeyBoardChangeListener?.keyBoardShow(rootViewVisibleHeight - visibleHeight)
            rootViewVisibleHeight = visibleHeight
        } else if (visibleHeight - rootViewVisibleHeight > 200) {
            onSoftKeyBoardChangeListener?.keyBoardHide(visibleHeight - rootViewVisibleHeight)
            rootViewVisibleHeight = visibleHeight
        }
    }

    init {
        // Registered as soon as the object is built, before the callback is set; a layout in
        // between only records the baseline, since the callback call is null-safe.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Private, so outside code sets the callback only through setListener.
     */
    private fun setOnSoftKeyBoardChangeListener(listener: OnSoftKeyBoardChangeListener?) {
        onSoftKeyBoardChangeListener = listener
    }

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    companion object {
        fun setListener(activity: Activity?, listener: OnSoftKeyBoardChangeListener?) {
            // A null activity does nothing and creates no instance.
            if (activity == null) return
            // No reference to the new instance is returned; it stays reachable through the layout
            // listener it registered on the decor view.
            SoftKeyBoardListener(activity).setOnSoftKeyBoardChangeListener(listener)
        }
    }
}
