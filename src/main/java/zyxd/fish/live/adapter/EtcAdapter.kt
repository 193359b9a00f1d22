/*
 * Binds each Good to an item_etc row, showing its sort value and price, and registers the row's
 * pay button so taps reach the adapter's child-click listener.
 */
package zyxd.fish.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.Good

import zyxd.fish.live.R

class EtcAdapter(data: MutableList<Good>) : BaseQuickAdapter<Good, BaseViewHolder>(
    R.layout.item_etc, data) {

    override fun convert(helper: BaseViewHolder, item: Good) {
        helper.setText(R.id.tv_good_num,item.sort.toString())
            .setText(R.id.tv_money,item.price)
        addChildClickViewIds(R.id.btn_pay)
        bindViewClickListener(helper, R.id.btn_pay)
    }
}
