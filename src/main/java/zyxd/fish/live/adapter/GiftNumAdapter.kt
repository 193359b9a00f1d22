/*
 * Shows each integer as the count text of an item_gift_num row and registers the row for child
 * clicks, so the host's child-click listener receives taps on a count.
 */
package zyxd.fish.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zyxd.fish.live.R

class GiftNumAdapter(data:MutableList<Int>):BaseQuickAdapter<Int, BaseViewHolder>(
    R.layout.item_gift_num,data) {


    override fun convert(helper: BaseViewHolder, item: Int) {
        helper.setText(R.id.tv_count,item.toString())
        addChildClickViewIds(R.id.gift_num_item)
        bindViewClickListener(helper, R.id.gift_num_item)
    }
}
