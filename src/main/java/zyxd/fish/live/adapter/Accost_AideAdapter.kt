/*
 * Binds each quick-greeting record to a row and turns a tap on its send button into an EventBus
 * event for the page to handle.
 */
package zyxd.fish.live.adapter

import com.callenia.baselibrary.bean.QuickAccostUserResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.R
import zyxd.fish.live.event.accostEve

/**
 * 搭讪助手记录：每次一键搭讪的说明、内容与人数；点"一键搭讪"由页面（accostEve）向这批用户打招呼
 */
class Accost_AideAdapter(data: MutableList<QuickAccostUserResult>) :
    BaseQuickAdapter<QuickAccostUserResult, BaseViewHolder>(R.layout.item_accost_aide_record, data) {

    override fun convert(holder: BaseViewHolder, item: QuickAccostUserResult) {
        holder.setText(R.id.tv_accost_aide_label, item.label)
            .setText(R.id.tv_accost_aide_message, item.message)
            .setText(R.id.tv_accost_aide_count, "已搭讪" + item.users.size + "人")
            .setText(R.id.tv_accost_aide_send, if (item.selected) "已搭讪" else "一键搭讪")
        holder.getView<android.view.View>(R.id.tv_accost_aide_send).setOnClickListener {
            // Posts only while the item is unselected, carrying its nextCursor and the user ids;
            // for example, three users give a three-id list. The adapter never sets selected
            // itself.
            if (!item.selected) EventBus.getDefault().post(accostEve(item.nextCursor, item.users.map { it.userId }))
        }
    }
}
