/*
 * Binds ranking rows: a circular avatar, the rank number, the nickname and the score.
 */
package zyxd.fish.live.adapter

import com.callenia.baselibrary.bean.RankItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zyxd.fish.live.R
import zyxd.fish.live.utils.ImageLoader

/**
 * 排行榜：名次、头像、昵称、分值
 */
class RankAdapter(data: MutableList<RankItem>) :
    BaseQuickAdapter<RankItem, BaseViewHolder>(R.layout.item_rank_week_user, data) {

    override fun convert(holder: BaseViewHolder, item: RankItem) {
        ImageLoader.loadCircle(context, item.avatarUrl, holder.getView(R.id.iv_rank_avatar))
        // Numbers go through toString because BaseViewHolder.setText treats a bare Int as a string
        // resource id; for example, rank 3 is shown as "3".
        holder.setText(R.id.tv_rank_no, item.rank.toString())
            .setText(R.id.tv_rank_nick, item.nickname)
            .setText(R.id.tv_rank_score, item.score.toString())
    }
}
