/*
 * Binds system messages to list rows. Type 1 shows only text content under the audit-result title.
 * Other types hide the content and show a duration and an income, titled live data for type 2 and
 * video profit otherwise.
 */
package zyxd.fish.live.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.SystemMsg
import zyxd.fish.live.R

class SystemMsgAdapter(data: MutableList<SystemMsg>) :
    BaseQuickAdapter<SystemMsg, BaseViewHolder>(R.layout.item_system_msg, data) {

    override fun convert(holder: BaseViewHolder, item: SystemMsg) {
        var title = context.getString(R.string.audit_result)
        var time: String = ""
        if (item.msgType == 1) {
            holder.getView<LinearLayout>(R.id.layout_live_time).visibility = View.GONE
            holder.getView<LinearLayout>(R.id.layout_live_profit).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_content).visibility = View.VISIBLE
        } else {
            // time is a count of minutes split into hours and minutes, each joined with the
            // localized hour and minute strings. 135 gives 2 hours 15 minutes, 120 gives just 2
            // hours, and 45 stays 45 minutes.
            if (item.time >= 60) {
                val hour = item.time / 60
                val minute = item.time - hour * 60
                time = if (minute > 0) {
                    hour.toString() + context.getString(R.string.tv_hour) + minute.toString() + context.getString(
                        R.string.tv_minute
                    )
                } else {
                    hour.toString() + context.getString(R.string.tv_hour)
                }
            } else {
                time = item.time.toString() + context.getString(R.string.tv_minute)
            }
            title = if (item.msgType == 2) {
                context.getString(R.string.live_data)
            } else {
                context.getString(R.string.video_profit)
            }
            holder.getView<LinearLayout>(R.id.layout_live_time).visibility = View.VISIBLE
            holder.getView<LinearLayout>(R.id.layout_live_profit).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_content).visibility = View.GONE
        }
        // Every field is written for both layouts, so type 1 gets an empty duration and hidden
        // views still receive their text.
        holder.setText(R.id.tv_live_time, time)
            .setText(R.id.tv_title, title)
            .setText(R.id.tv_msg_time, item.msgTime)
            .setText(R.id.tv_live_profit, item.income.toString())
            .setText(R.id.tv_content, item.content)
    }
}
