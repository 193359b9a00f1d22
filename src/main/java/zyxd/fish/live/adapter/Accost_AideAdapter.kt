package zyxd.fish.live.adapter

import com.callenia.baselibrary.bean.QuickAccostUserResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zyxd.fish.live.R

/**
 * 搭讪助手记录：每次一键搭讪的说明、内容与人数
 */
class Accost_AideAdapter(data: MutableList<QuickAccostUserResult>) :
    BaseQuickAdapter<QuickAccostUserResult, BaseViewHolder>(R.layout.item_accost_aide_record, data) {

    override fun convert(holder: BaseViewHolder, item: QuickAccostUserResult) {
        holder.setText(R.id.tv_accost_aide_label, item.label)
            .setText(R.id.tv_accost_aide_message, item.message)
            .setText(R.id.tv_accost_aide_count, "已搭讪" + item.users.size + "人")
    }
}
