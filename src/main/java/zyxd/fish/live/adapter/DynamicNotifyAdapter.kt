/*
 * Binds each dynamic notification to a row. The avatar is loaded as a circle through ImageLoader,
 * and the name, content and time are set straight from the item.
 */
package zyxd.fish.live.adapter

import com.callenia.baselibrary.bean.DynamicNotifyMsg
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zyxd.fish.live.R
import zyxd.fish.live.utils.ImageLoader

/**
 * 动态通知：头像、昵称、通知内容、时间
 */
class DynamicNotifyAdapter(data: MutableList<DynamicNotifyMsg>) :
    BaseQuickAdapter<DynamicNotifyMsg, BaseViewHolder>(R.layout.item_dynamic_notify_msg, data) {

    override fun convert(holder: BaseViewHolder, item: DynamicNotifyMsg) {
        ImageLoader.loadCircle(context, item.imgUrl, holder.getView(R.id.iv_dynamic_notify_avatar))
        // The time string is shown exactly as given; no formatting happens here.
        holder.setText(R.id.tv_dynamic_notify_name, item.username)
            .setText(R.id.tv_dynamic_notify_content, item.content)
            .setText(R.id.tv_dynamic_notify_time, item.time)
    }
}
