/*
 * When a quantity row is tapped, copies the number at that index in the shared list into the
 * tv_send_num label. It then hides the layout_rcl_num picker panel.
 */
package zyxd.fish.live.utils

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.dialog.AlertDialog

import kotlin.jvm.internal.Ref

import zyxd.fish.live.R

/**
 * 数量
 */
internal class GiftNumClickListener(
    private val dialog: AlertDialog,
    private val giftNumbers: Ref.ObjectRef<Any?>
) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val sendNum = dialog.getView<TextView>(R.id.tv_send_num)
        // The index i is looked up in the shared giftNumbers list, so that list must still hold
        // the items the adapter is showing.
        sendNum.text = ((giftNumbers.element as List<Int>).get(i)).toString()
        val rclSend = dialog.getView<RelativeLayout>(R.id.layout_rcl_num)
        rclSend.visibility = View.GONE
    }
}
