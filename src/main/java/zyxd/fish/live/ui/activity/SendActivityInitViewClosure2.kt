/*
 * Click listener that ignores every click, shared as one singleton.
 */
package zyxd.fish.live.ui.activity

import android.view.View

// 空实现的 ClickListener
object SendActivityInitViewClosure2 : View.OnClickListener {
    override fun onClick(v: View?) {
        // 默认什么都不做
    }
}
