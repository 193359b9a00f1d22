/*
 * Binds each VIP tag entry to a list row. The numeric tag icon id picks one of six bundled images,
 * and the title and subtitle are copied into their text views. The row's root view is then
 * registered for the adapter's child-click callback.
 */
package zyxd.fish.live.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.VipTag
import com.callenia.baselibrary.utils.LogUtil

import zyxd.fish.live.R

class VipOpenTagAdapter(data: MutableList<VipTag>) :
    BaseQuickAdapter<VipTag, BaseViewHolder>(
        R.layout.item_vip_member_tag_view, data
    ) {
    override fun convert(holder: BaseViewHolder, item: VipTag) {
        LogUtil.d("VipOpenTagAdapter-$item")
        var imageView: ImageView = holder.getView(R.id.vip_price_tag_img)
        // Only ids 0 to 5 set an image. Any other id makes no call, so a recycled row keeps the
        // image it showed before.
        when (item.tagIconId) {
            0 -> {
                imageView.setImageResource(R.mipmap.vip_member_open_wechat)
            }
            1 -> {
                imageView.setImageResource(R.mipmap.vip_member_open_crown)
            }
            2 -> {
                imageView.setImageResource(R.mipmap.vip_member_open_nickname)
            }
            3 -> {
                imageView.setImageResource(R.mipmap.vip_member_open_gold)
            }
            4 -> {
                imageView.setImageResource(R.mipmap.vip_member_open_head)
            }
            5 -> {
                imageView.setImageResource(R.mipmap.vip_member_open_chat)
            }
        }
        holder.getView<TextView>(R.id.vip_price_tag_title).text = item.tagTitle
        holder.getView<TextView>(R.id.vip_price_tag_subtitle).text = item.tagSubtitle

        // Registering the id and binding it on this holder lets a tap on the row reach the
        // adapter's child-click listener.
        addChildClickViewIds(R.id.item_vip_member_tag)
        bindViewClickListener(holder, R.id.item_vip_member_tag)
    }
}
