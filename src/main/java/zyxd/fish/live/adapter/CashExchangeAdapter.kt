/*
 * Feeds Admin items into rows inflated from item_cash_type. convert writes nothing to the holder,
 * so each row shows the layout as it is defined.
 */
package zyxd.fish.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.Admin
import zyxd.fish.live.R

/*
 * 兑换类型显示
 */
class CashExchangeAdapter(data: MutableList<Admin>) :
    BaseQuickAdapter<Admin, BaseViewHolder>(R.layout.item_cash_type, data) {
    override fun convert(holder: BaseViewHolder, item: Admin) {

    }

}
