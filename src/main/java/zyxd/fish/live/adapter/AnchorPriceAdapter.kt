/*
 * Shows each PriceData as an item_price row whose tv_price text is minPrice followed by the
 * tv_gold string, for example 100 plus that suffix. Taps on layout_item reach the adapter's
 * child-click listener.
 */
package zyxd.fish.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.PriceData
import zyxd.fish.live.R

/*
 * 价格列表
 */
class AnchorPriceAdapter(data: MutableList<PriceData>) :
    BaseQuickAdapter<PriceData, BaseViewHolder>(R.layout.item_price, data) {
    override fun convert(holder: BaseViewHolder, item: PriceData) {
        holder.setText(R.id.tv_price, "${item.minPrice}${context.getString(R.string.tv_gold)}")
        //绑定需要设置点击监听的子view
        addChildClickViewIds(R.id.layout_item)
        bindViewClickListener(holder, R.id.layout_item)
    }
}
