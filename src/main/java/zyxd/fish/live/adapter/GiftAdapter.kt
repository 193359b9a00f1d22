/*
 * Renders gift cells: it highlights the selected gift, shows an optional badge, loads the gift
 * image from a URL built on imageUrl and registers each cell for child clicks.
 */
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
        // A cell counts as selected when isSelect equals this item's rank.
        if (item.isSelect == item.rank) {
            helper.getView<View>(R.id.gift_item).setBackgroundResource(R.drawable.gift_select_bg)
            helper.getView<View>(R.id.gift_item).alpha = 0.9f
        } else {
            helper.getView<View>(R.id.gift_item)
                .setBackgroundColor(292644)
        }
        // The badge appears only for a non-empty description, whose value names the png that is
        // loaded.
        if (item.description != null && item.description != "") {
            helper.getView<View>(R.id.gif_new).visibility = View.VISIBLE
            ImageLoader.load(context, item.imageUrl + item.description + ".png", helper.getView(R.id.gif_new))
        } else {
            helper.getView<View>(R.id.gif_new).visibility = View.GONE
        }
        ImageLoader.load(
            context,
            item.imageUrl + item.giftId + ".png?" + item.animationUrl,
            helper.getView(R.id.gift_img)
        )
        helper.setText(R.id.gift_name, item.iconUrl)
            .setText(R.id.gift_price, item.name.split(":")[1])
        addChildClickViewIds(R.id.gift_item)
        bindViewClickListener(helper, R.id.gift_item)
    }
}
