/*
 * Opens the quantity picker: it shows layout_rcl_num and refills the shared giftNumbers list with
 * the typeIds of the currently selected gift. It then refreshes the quantity adapter.
 */
package zyxd.fish.live.utils

import android.view.View
import android.widget.RelativeLayout

import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.dialog.AlertDialog

import kotlin.jvm.internal.Ref

import zyxd.fish.live.R
import zyxd.fish.live.adapter.GiftNumAdapter

/**
 * 显示数量模块
 */
internal class GiftSelectClickListener(
    private val dialog: AlertDialog?,
    private val giftNumbers: Ref.ObjectRef<Any?>,
    private val giftList: GiftList,
    private val currentSelectGiftPosition: Ref.IntRef,
    private val giftNumAdapter: GiftNumAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        val rclNum = dialog!!.getView<RelativeLayout>(R.id.layout_rcl_num)
        rclNum.visibility = View.VISIBLE
        (giftNumbers.element as MutableList<Any>).clear()
        (giftNumbers.element as MutableList<Any>).addAll(giftList.gifts[currentSelectGiftPosition.element].typeIds)
        // The list is cleared and refilled in place, so holders of giftNumbers such as
        // GiftNumClickListener see the new typeIds; the gift index comes from
        // currentSelectGiftPosition as set by GiftItemClickListener.
        giftNumAdapter.notifyDataSetChanged()
    }
}
