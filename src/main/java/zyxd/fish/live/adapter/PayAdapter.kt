/*
 * Binds recharge goods to rows and mirrors each item's isSelect flag in the row's selected state.
 */
package zyxd.fish.live.adapter

import com.callenia.baselibrary.bean.Good
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zyxd.fish.live.R

/**
 * 充值商品列表：名称、价格，选中项高亮
 */
class PayAdapter(data: MutableList<Good>) : BaseQuickAdapter<Good, BaseViewHolder>(
    R.layout.item_pay_good,
    data
) {
    init {
        addChildClickViewIds(R.id.layout_item)
    }

    override fun convert(holder: BaseViewHolder, item: Good) {
        holder.setText(R.id.tv_pay_good_name, item.name)
            .setText(R.id.tv_pay_good_price, item.price)
        // isSelected drives state-list drawables. The flag is changed elsewhere, so the row must
        // be rebound to show a new choice.
        holder.getView<android.view.View>(R.id.layout_item).isSelected = item.isSelect
    }
}
