/*
 * A function object whose every invoke constructs a DialogHelper with its no-argument constructor.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.utils.DialogHelper

/**
 * `mDialogHelper` 字段初始化。
 */
internal object HomeActivityMDialogHelperClosure2 : () -> DialogHelper {
    override fun invoke(): DialogHelper = DialogHelper()
}
