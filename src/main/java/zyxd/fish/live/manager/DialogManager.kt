/*
 * Keeps at most one blocking, non-cancelable progress dialog in a shared field. show closes any
 * earlier dialog before creating the new one. dismiss clears the reference before closing.
 */
package zyxd.fish.live.manager

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context

/**
 * 上传等耗时操作的等待弹窗（带提示文字）
 */
object DialogManager {
    private var dialog: ProgressDialog? = null

    @JvmStatic
    fun show(context: Context, msg: String) {
        // A finishing activity gets no dialog, and any existing dialog is left as it is.
        if (context is Activity && context.isFinishing) {
            return
        }
        dismiss()
        val d = ProgressDialog(context)
        d.setMessage(msg)
        d.setCancelable(false)
        d.show()
        dialog = d
    }

    @JvmStatic
    fun dismiss() {
        val d = dialog ?: return
        // The field is cleared first, so a repeated dismiss returns early even if closing throws.
        dialog = null
        if (d.isShowing) {
            try {
                d.dismiss()
            } catch (e: IllegalArgumentException) {
                // 所在页面已销毁
            }
        }
    }
}
