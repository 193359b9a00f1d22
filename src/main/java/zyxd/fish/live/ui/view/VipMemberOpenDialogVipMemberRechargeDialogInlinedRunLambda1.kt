/*
 * Item-child click handler for the price list: records the tapped position on the dialog, marks
 * only that goods entry as selected, redraws the list and reports the click.
 */
package zyxd.fish.live.ui.view

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.callenia.baselibrary.bean.GoodsInfo
import com.callenia.baselibrary.utils.LogUtil

import java.util.concurrent.atomic.AtomicReference

import zyxd.fish.live.adapter.VipOpenPriceAdapter

internal class VipMemberOpenDialogVipMemberRechargeDialogInlinedRunLambda1(private val adapter: VipOpenPriceAdapter,
        private val dialog: VipMemberOpenDialog,
        private val goodsList: AtomicReference<List<GoodsInfo>?>,
        private val vipClickTag: Int) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        dialog.mPosition = position
        LogUtil.d(
                dialog.TAG, "选中价格position- " + position + "-mPosition- " + dialog.mPosition
        )
        // The goods list held in the AtomicReference must be non-null here, or !! throws.
        val size = goodsList.get()!!.size
        for (index in 0 until size) {
            LogUtil.d(
                    dialog.TAG,
                    "更改设置-index-" + index + "-position-" + position + "-mPosition- " + dialog.mPosition
            )
            // Single selection: with position 2 in a list of 4, entries get status 0, 0, 1, 0.
            if (index == position) {
                goodsList.get()!![index].status = 1
            } else {
                goodsList.get()!![index].status = 0
            }
        }
        // Full refresh, since every item's status may have changed.
        this.adapter.notifyDataSetChanged()
        dialog.VipPriceItemClickDot(position, vipClickTag)//打点
    }

}
