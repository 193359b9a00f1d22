/*
 * Fills a VIP price card for each GoodsInfo. The item's status picks the selected or unselected
 * look, which sets one background and one colour applied to four text views. Then each text field
 * and the icon are filled only from non-blank fields, except the stock count, which is always
 * written. Each bind also registers the whole card for child clicks.
 */
package zyxd.fish.live.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.GoodsInfo
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

import zyxd.fish.live.R
import zyxd.fish.live.utils.AppUtil

class VipOpenPriceAdapter(data: MutableList<GoodsInfo>) : BaseQuickAdapter<GoodsInfo, BaseViewHolder>(
    R.layout.item_vip_member_price_view, data) {
    override fun convert(holder: BaseViewHolder, item: GoodsInfo) {
        LogUtil.d("VipOpenPriceAdapter", item.toString())
        val layout = holder.getView<LinearLayout>(R.id.item_vip_member_price)
        val price = holder.getView<TextView>(R.id.item_vip_price)
        val priceColer = holder.getView<TextView>(R.id.item_vip_price_gold)
        val priceDay = holder.getView<TextView>(R.id.item_vip_price_day)
        val ivGold = holder.getView<ImageView>(R.id.vip_price_sub)
        val time = holder.getView<TextView>(R.id.item_vip_price_time)

        // Status 0 gives the unselected background with color_b39565_app, and status 1 gives the
        // selected background with black_three. Any other value sets nothing, so the card keeps
        // whatever styling the recycled view already had.
        when(item.status) {
            0 -> {
                layout.backgroundResource = R.drawable.vip_price_noselect_bg
                // 使用context获取资源颜色
                price.textColor = context.resources.getColor(R.color.color_b39565_app)
                priceColer.textColor = context.resources.getColor(R.color.color_b39565_app)
                priceDay.textColor = context.resources.getColor(R.color.color_b39565_app)
                time.textColor = context.resources.getColor(R.color.color_b39565_app)
            }
            1 -> {
                layout.backgroundResource = R.drawable.vip_price_select_bg
                // 使用context获取资源颜色
                price.textColor = context.resources.getColor(R.color.black_three)
                priceColer.textColor = context.resources.getColor(R.color.black_three)
                priceDay.textColor = context.resources.getColor(R.color.black_three)
                time.textColor = context.resources.getColor(R.color.black_three)
            }
        }

        // unit is passed to AppUtils.loadImage as the icon source. When it is blank or null, the
        // icon is hidden so no stale image shows.
        if (!item.unit.isNullOrBlank()) {
            ivGold.visibility = View.VISIBLE
            AppUtils.loadImage(context, item.unit, ivGold)
        } else {
            ivGold.visibility = View.GONE
        }
        if (!item.goodsName.isNullOrBlank()) {
            // goodsName is shown as the price amount, so "30" becomes "¥30". A blank name leaves
            // the previous text in place.
            price.text = "¥" + item.goodsName
        }
        if (!item.description.isNullOrBlank()) {
            // The description is split on ":" and the resulting parts go to
            // AppUtil.getAmountAndUnit. The returned text is prefixed with 多送. A blank description
            // leaves the bonus line unchanged.
            val arr = AppUtils.split(item.description, ":")
            priceColer.text = "多送${AppUtil.getAmountAndUnit(context, arr)}"
        }

        // stock is printed as a plain number in the day field on every bind, with no null or blank
        // check.
        priceDay.text = item.stock.toString()

        addChildClickViewIds(R.id.item_vip_member_price)
        bindViewClickListener(holder, R.id.item_vip_member_price)
    }
}
