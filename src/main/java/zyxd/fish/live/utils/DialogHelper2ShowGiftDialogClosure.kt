/*
 * Click listener that shows the gift-count picker in the gift dialog and refills the shared
 * giftNumbers list with the typeIds of the currently selected gift. It reads
 * currentSelectGiftPosition, which the gift grid's item listener sets, so a gift must be selected
 * first.
 */
package zyxd.fish.live.utils

import android.view.View
import android.widget.RelativeLayout
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.dialog.AlertDialog
import java.util.concurrent.atomic.AtomicReference
import zyxd.fish.live.R
import zyxd.fish.live.adapter.GiftNumAdapter

internal class DialogHelper2ShowGiftDialogClosure(
    private val dialog: AlertDialog?,
    private val giftNumbers: AtomicReference<MutableList<Int>?>,
    private val giftList: GiftList,
    private val currentSelectGiftPosition: AtomicReference<Int?>,
    private val giftNumAdapter: GiftNumAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        (dialog!!.getView<View>(R.id.layout_rcl_num) as RelativeLayout).visibility = View.VISIBLE //礼物数量
        giftNumbers.get()!!.clear()
        // A null dialog, list or position throws here, and an out-of-range position fails in the
        // lookup.
        giftNumbers.get()!!.addAll(giftList.gifts.get(currentSelectGiftPosition.get()!!).typeIds)
        giftNumAdapter.notifyDataSetChanged()
    }
}
