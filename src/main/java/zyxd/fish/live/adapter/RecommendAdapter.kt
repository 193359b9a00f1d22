/*
 * Binds recommended-follow rows. Field c is passed as the circular image source, and field d as
 * the text of the nick view, both as they stand.
 */
package zyxd.fish.live.adapter

import com.callenia.baselibrary.bean.Anchor
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zyxd.fish.live.R
import zyxd.fish.live.utils.ImageLoader

/**
 * 推荐关注：头像、昵称，勾选框默认选中，一键关注时读取
 */
class RecommendAdapter(data: MutableList<Anchor>) :
    BaseQuickAdapter<Anchor, BaseViewHolder>(R.layout.item_recommend_follow, data) {

    override fun convert(holder: BaseViewHolder, item: Anchor) {
        ImageLoader.loadCircle(context, item.c, holder.getView(R.id.iv_recommend_avatar))
        holder.setText(R.id.tv_recommend_nick, item.d)
    }
}
