/*
 * Records the tapped gift position in a shared Ref.IntRef, writes that position into every gift's
 * isSelect field, then redraws the whole adapter. The Ref holders let the code that creates this
 * listener, and other listeners such as GiftSelectClickListener, share the selected position and
 * the gift list.
 */
package zyxd.fish.live.utils

import android.annotation.SuppressLint
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.GiftItem

import kotlin.jvm.internal.Ref

import zyxd.fish.live.adapter.GiftAdapter

/**
 * 礼物选中监听
 */
internal class GiftItemClickListener(
    private val giftAdapter: GiftAdapter,
    private val currentSelectGiftPosition: Ref.IntRef,
    private val giftItems: Ref.ObjectRef<Any?>
) : OnItemChildClickListener {
    @SuppressLint("NotifyDataSetChanged")
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        currentSelectGiftPosition.element = position
        // The element is cast to a list without a check, and each item is force-unwrapped below,
        // so a null list or null item throws.
        val size = (giftItems.element as List<GiftItem?>).size
        for (i in 0 until size) {
            (giftItems.element as List<GiftItem?>).get(i)!!.isSelect = position
        }
        giftAdapter.notifyDataSetChanged()
    }
}
