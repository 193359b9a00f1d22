/*
 * Wraps a click listener and forwards a click only when at least 1000 ms of wall-clock time have
 * passed since the last forwarded one; the first click always passes because lastClick starts at
 * 0.
 */
package zyxd.fish.live.utils

import android.view.View

/**
 * 防连点：两次点击间隔不足 1 秒时忽略后一次
 */
class ClickProxy(private val origin: View.OnClickListener) : View.OnClickListener {

    private var lastClick = 0L

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - lastClick >= 1000) {
            lastClick = now
            origin.onClick(v)
        }
    }
}
