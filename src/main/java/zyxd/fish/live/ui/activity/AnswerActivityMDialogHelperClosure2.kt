/*
 * Factory function that returns a new DialogHelper2 each time it is invoked.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.utils.DialogHelper2

object AnswerActivityMDialogHelperClosure2 : () -> DialogHelper2 {
    override fun invoke(): DialogHelper2 = DialogHelper2()
}
