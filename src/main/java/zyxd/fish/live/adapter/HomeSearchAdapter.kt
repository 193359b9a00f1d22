/*
 * Binds search results to item_search rows: a circular avatar from c, a nickname from b and a sex
 * icon from e, with the whole row registered for child clicks.
 */
package zyxd.fish.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.HomeSearchItem

import zyxd.fish.live.R
import zyxd.fish.live.utils.ImageLoader

/**
 * 首页搜索
 */
class HomeSearchAdapter(data: MutableList<HomeSearchItem>):BaseQuickAdapter<HomeSearchItem, BaseViewHolder>(R.layout.item_search, data) {

    override fun convert(holder: BaseViewHolder, item: HomeSearchItem) {
        ImageLoader.loadCircle(context, item.c, holder.getView(zyxd.fish.yidui.R.id.iv_avatar))
        holder.setText(zyxd.fish.yidui.R.id.tv_nick, item.b)
        // Only e equal to 0 picks the woman icon; any other value, including unexpected codes,
        // shows the man icon.
        if (item.e == 0) {
            holder.setImageResource(R.id.iv_user_sex, R.mipmap.anchor_sex_woman)
        } else {
            holder.setImageResource(R.id.iv_user_sex, R.mipmap.anchor_sex_man)
        }
        addChildClickViewIds(R.id.layout_item)
        bindViewClickListener(holder, R.id.layout_item)
    }



}
