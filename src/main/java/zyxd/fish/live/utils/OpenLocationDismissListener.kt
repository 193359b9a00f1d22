/*
 * Whenever the dialog is dismissed, by any route, calls MsgCallback.onUpdate with the value 0.
 */
package zyxd.fish.live.utils

import android.content.DialogInterface

import zyxd.fish.live.callback.MsgCallback

/**
 * Description：打开定位OnDismissListener
 */
internal class OpenLocationDismissListener(private val msgCallback: MsgCallback) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        msgCallback.onUpdate(0)
    }
}
