/*
 * Factory function that returns a new DialogHelper each time it is invoked.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.utils.DialogHelper

object AnswerActivityMDialogHelper2Closure2 : () -> DialogHelper {
    override fun invoke(): DialogHelper = DialogHelper()
}
