/*
 * Stateless singleton function that returns a fresh DialogHelper on every invocation.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.utils.DialogHelper

internal object ChatActivityMDialogHelperClosure2 : () -> DialogHelper {
    override fun invoke(): DialogHelper = DialogHelper()
}
