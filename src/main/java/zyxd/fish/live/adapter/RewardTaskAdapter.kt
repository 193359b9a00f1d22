/*
 * Binds daily-reward task entries to list rows. Each row shows a title, a description, an icon, a
 * reward line and an action button whose label, colours and clickability follow the entry's total
 * field. The reward line combines an amount parsed from iconUrl as "type:amount" with points taken
 * from state. Taps on the row container are reported through the adapter's child-click mechanism,
 * so the hosting screen decides what each status does.
 */
package zyxd.fish.live.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.TaskInfo
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.R
import zyxd.fish.live.utils.AppUtil

/**
 * 每日奖励：任务适配器
 */
class RewardTaskAdapter(data: MutableList<TaskInfo>) :
    BaseQuickAdapter<TaskInfo, BaseViewHolder>(
        R.layout.reward_check_in_task_item_view,
        data
    ) {

    override fun convert(holder: BaseViewHolder, item: TaskInfo) {
        LogUtil.d("每日奖励：convert $item")
        // Only the last row hides its divider, and the position comes from looking the item up in
        // data.
        if (getItemPosition(item) == data.size - 1) {
            holder.getView<View>(R.id.reward_task_item_bottom_line).visibility = View.GONE
        }
        // 标题
        if (!item.title.isNullOrBlank()) {
            holder.getView<TextView>(R.id.reward_task_title).text = item.title
        }
        // 描述
        if (!item.description.isNullOrBlank()) {
            holder.getView<TextView>(R.id.reward_task_desc).text = item.description
        }
        // 奖励金币
        if (!item.iconUrl.isNullOrBlank()) {
            // Assumes iconUrl holds at least two colon-separated parts, with the amount at index
            // 1.
            val rewardList = AppUtils.split(item.iconUrl, ":")
            // There are three outcomes. If the amount and the points are both positive, the line
            // reads like "+<amount> +10积分". If only the amount is positive, it reads "+<amount>".
            // If the amount is zero, it falls back to points even when state is 0, showing "+0积分".
            if (AppUtil.toInt(rewardList[1]) > 0 && item.state > 0){
                holder.getView<TextView>(R.id.reward_task_gold).text = "+" + AppUtil.getAmountAndUnit(context, rewardList)
                    .toString() + " +" + (item.state.toString() + "积分")
            }else if (AppUtil.toInt(rewardList[1]) > 0 && item.state <= 0) {
                holder.getView<TextView>(R.id.reward_task_gold).text =
                    "+" + AppUtil.getAmountAndUnit(context, rewardList)
            }else{
                holder.getView<TextView>(R.id.reward_task_gold).text = "+" + (item.state.toString() + "积分")
            }
        } else {
            if (item.state > 0){
                holder.getView<TextView>(R.id.reward_task_gold).text = "+" + (item.state.toString() + "积分")
            }
        }
        // 图片
        if (!item.actionUrl.isNullOrBlank()) {
            AppUtils.loadImage(context, item.actionUrl, holder.getView(R.id.reward_task_icon))
        }
        val tvRewardTask = holder.getView<TextView>(R.id.rewardTaskDoTv)
        // total is the task status: 0 shows 去完成 and 1 shows 领取, and both stay clickable. 2 shows a
        // greyed 已领取 and blocks clicks, while other values leave the button as it was last bound.
        when(item.total){
            0 -> {
                LogUtil.e("任务列表 去完成 " + item.total)
                setRewardTaskDoView(tvRewardTask, "去完成", R.color.white, R.mipmap.check_in_click_bg)
                holder.getView<LinearLayout>(R.id.llRewardTask).isClickable = true
            }
            1 -> {
                LogUtil.e("任务列表 领取 " + item.total)
                setRewardTaskDoView(tvRewardTask, "领取", R.color.white, R.mipmap.check_in_get_reward_bg)
                holder.getView<LinearLayout>(R.id.llRewardTask).isClickable = true
            }
            2 -> {
                LogUtil.e("任务列表 已领取 " + item.total)
                setRewardTaskDoView(tvRewardTask, "已领取", R.color.color_b6b6b6_app, R.mipmap.check_in_finish_bg)
                holder.getView<LinearLayout>(R.id.llRewardTask).isClickable = false
            }
            else -> {}
        }
        // Registers the row container so its taps reach the adapter's child-click listener.
        addChildClickViewIds(R.id.llRewardTask)
        bindViewClickListener(holder, R.id.llRewardTask)
    }

    private fun setRewardTaskDoView(
        tvDoId: TextView,
        taskDoText: String,
        taskDoColorId: Int,
        taskDoBackground: Int
    ) {
        tvDoId.text = taskDoText
        tvDoId.setTextColor(context.resources.getColor(taskDoColorId))
        tvDoId.setBackgroundResource(taskDoBackground)
    }

}
