/*
 * Invoke returns a PopupWindow made by its no-argument constructor, with no content view or size
 * set.
 */
package zyxd.fish.live.ui.activity

import android.widget.PopupWindow

/**
 * `mPopupWindow` 字段初始化（`new PopupWindow()`）。
 */
internal object HomeActivityMPopupWindowClosure2 : () -> PopupWindow {
    override fun invoke(): PopupWindow = PopupWindow()
}
