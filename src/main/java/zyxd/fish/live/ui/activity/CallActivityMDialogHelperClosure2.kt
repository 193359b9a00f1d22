/*
 * Factory whose every invocation builds a new DialogHelper2; it holds no state.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.utils.DialogHelper2

//Dialog显示辅助
internal object CallActivityMDialogHelperClosure2 : () -> DialogHelper2 {

    override fun invoke(): DialogHelper2 {
        return DialogHelper2()
    }
}
