/*
 * A confirmation dialog created through its nested Builder. Callers set a message and an optional
 * right-button listener, and then build() passes the Builder to the private constructor. onCreate
 * reads the message and listener from that Builder. The left button only dismisses. The right
 * button calls the listener with BUTTON_POSITIVE and then dismisses.
 */
package zyxd.fish.live.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import zyxd.fish.live.R

/**
 * 通用确认弹窗：一段提示文字，“取消”关闭，“确定”执行右侧按钮回调后关闭。
 */
class CommonDialogFrg private constructor(context: Context, private val builder: Builder) :
    AppCompatDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_frg)
        findViewById<TextView>(R.id.commonDialogMessage)?.text = builder.message
        findViewById<TextView>(R.id.commonDialogLeft)?.setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.commonDialogRight)?.setOnClickListener {
            // When no listener was set, ?. skips the call, so the right button still closes the
            // dialog.
            builder.rightClickListener?.onClick(this, DialogInterface.BUTTON_POSITIVE)
            dismiss()
        }
    }

    class Builder(private val context: Context) {
        /**
         * The message stays an empty text if setMessage is never called.
         */
        internal var message: String = ""
        internal var rightClickListener: DialogInterface.OnClickListener? = null

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setRightClickListener(listener: DialogInterface.OnClickListener): Builder {
            this.rightClickListener = listener
            return this
        }

        fun build(): CommonDialogFrg {
            return CommonDialogFrg(context, this)
        }
    }
}
