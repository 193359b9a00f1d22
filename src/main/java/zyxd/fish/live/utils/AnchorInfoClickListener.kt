/*
 * Singleton click listener whose onClick body is empty, so clicks do nothing.
 */
package zyxd.fish.live.utils

import android.view.View

/**
 * Description：主播信息对话框点击监听
 */
internal object AnchorInfoClickListener : View.OnClickListener {
    override fun onClick(v: View) {}
}
