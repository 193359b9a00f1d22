package zyxd.fish.live.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.GiftItem

import zyxd.fish.live.R
import zyxd.fish.live.utils.ImageLoader

/**
 * 礼物数据适配器
 */
class GiftAdapter(data: MutableList<GiftItem>) : BaseQuickAdapter<GiftItem, BaseViewHolder>(
    R.layout.gift_item, data) {
    override fun convert(helper: BaseViewHolder, item: GiftItem) {
        if (item.isSelect == item.rank) {
            helper.getView<View>(R.id.gift_item).setBackgroundResource(R.drawable.gift_select_bg)
            helper.getView<View>(R.id.gift_item).alpha = 0.9f
        } else {
            helper.getView<View>(R.id.gift_item)
                .setBackgroundColor(292644)
        }
        if (item.h != null && item.h != "") {
            helper.getView<View>(R.id.gif_new).visibility = View.VISIBLE
            ImageLoader.load(context, item.f + item.h + ".png", helper.getView(R.id.gif_new))
        } else {
            helper.getView<View>(R.id.gif_new).visibility = View.GONE
        }
        ImageLoader.load(
            context,
            item.f + item.a + ".png?" + item.g,
            helper.getView(R.id.gift_img)
        )
        helper.setText(R.id.gift_name, item.c)
            .setText(R.id.gift_price, item.b.split(":")[1])
        addChildClickViewIds(R.id.gift_item)
        bindViewClickListener(helper, R.id.gift_item)
    }
}
