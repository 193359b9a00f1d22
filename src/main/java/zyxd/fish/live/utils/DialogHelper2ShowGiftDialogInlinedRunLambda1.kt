/*
 * Item-child click listener for the gift grid: it stores the tapped position as the shared current
 * selection, writes that position into every gift item and refreshes the adapter.
 */
package zyxd.fish.live.utils

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.callenia.baselibrary.bean.GiftItem
import java.util.concurrent.atomic.AtomicReference
import zyxd.fish.live.adapter.GiftAdapter

internal class DialogHelper2ShowGiftDialogInlinedRunLambda1(
    private val giftAdapter: GiftAdapter,
    private val currentSelectGiftPosition: AtomicReference<Int?>,
    private val giftItems: AtomicReference<MutableList<GiftItem>?>
) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Set first because the count picker's listener later reads this position.
        currentSelectGiftPosition.set(position)
        for (i in giftItems.get()!!.indices) {
            // Every item gets the same tapped position, not a per-item flag; tapping 2 sets
            // isSelect to 2 on all items.
            giftItems.get()!![i].isSelect = position
        }
        giftAdapter.notifyDataSetChanged()
    }
}
