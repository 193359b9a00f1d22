/*
 * Renders each Country as an item_country row showing its name and its area code prefixed with
 * "+", so 44 becomes +44. Taps on content_item reach the adapter's child-click listener.
 */
package zyxd.fish.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zyxd.fish.live.R
import zyxd.fish.live.mvp.bean.Country

/*
 * 国家及区号列表
 */
class CountryAdapter(data: MutableList<Country>) :
    BaseQuickAdapter<Country, BaseViewHolder>(R.layout.item_country, data) {
    override fun convert(holder: BaseViewHolder, item: Country) {

        holder.setText(zyxd.fish.yidui.R.id.tv_country_name, item.countryName)
            .setText(R.id.tv_country_area_phone, "+" + item.countryAreaPhone)
        addChildClickViewIds(R.id.content_item)

        bindViewClickListener(holder, R.id.content_item)
    }
}
