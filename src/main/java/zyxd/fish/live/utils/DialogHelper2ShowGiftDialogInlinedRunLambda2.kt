/*
 * Item-child click listener for the gift-count list: it writes the tapped count into the
 * send-number label and hides the picker again.
 */
package zyxd.fish.live.utils

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.callenia.baselibrary.dialog.AlertDialog
import java.util.concurrent.atomic.AtomicReference
import zyxd.fish.live.R

internal class DialogHelper2ShowGiftDialogInlinedRunLambda2(
    private val dialog: AlertDialog,
    private val giftNumbers: AtomicReference<MutableList<Int>?>
) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (dialog.getView<View>(R.id.tv_send_num) as TextView).text = giftNumbers.get()!![position].toString() + ""
        (dialog.getView<View>(R.id.layout_rcl_num) as RelativeLayout).visibility = View.GONE //礼物数量
    }
}
