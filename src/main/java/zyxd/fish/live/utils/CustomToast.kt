/*
 * Shows a message in a toast built from the toast_custom layout and centered on screen; all setup
 * happens at construction, so show() only displays it.
 */
package zyxd.fish.live.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import zyxd.fish.live.R

class CustomToast(context: Context?, message: String, duration: Int) {
    private val toast: Toast = Toast(context)
    private val textView: TextView

    constructor(context: Context?, message: String) : this(context, message, Toast.LENGTH_SHORT)

    init {
        toast.duration = duration
        //加载Toast布局
        val toastRoot = View.inflate(context, R.layout.toast_custom, null)
        // The cast throws if the layout has no tv_prompt view or that view is not a TextView.
        textView = toastRoot.findViewById<View>(R.id.tv_prompt) as TextView
        //给Toast设置文本
        textView.text = message
        toast.view = toastRoot
        // Zero offsets leave the toast exactly at the center.
        toast.setGravity(Gravity.CENTER, 0, 0)
    }

    fun show() {
        toast.show()
    }
}
