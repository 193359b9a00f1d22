/*
 * Does the same task-row binding as the daily-reward task list, here for the real-friend task
 * list: title, description, icon, reward line and a status button driven by total, with taps
 * forwarded through child-click registration. Descriptions of tasks 2001 and 2003 get a progress
 * suffix. Private helpers turn a "type:amount" pair into text, and when CacheData.mSex is 0 they
 * convert diamond amounts into yuan by a truncating division by 1000.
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
import java.math.BigDecimal
import java.math.RoundingMode
import zyxd.fish.live.R
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.AppUtil

class RewardTaskRealAdapter(data: MutableList<TaskInfo>) :
    BaseQuickAdapter<TaskInfo, BaseViewHolder>(
        R.layout.reward_check_in_task_item_view,
        data
    ) {
    /**
     * Number of fraction digits that div keeps after dividing by 1000.
     */
    private val DECIMAL_POINT_NUMBER = 3

    override fun convert(holder: BaseViewHolder, item: TaskInfo) {
        LogUtil.d("每日奖励-真实交友：convert $item")
        if (getItemPosition(item) == data.size - 1) {
            holder.getView<View>(R.id.reward_task_item_bottom_line).visibility = View.GONE
        }
        // 标题
        if (!item.title.isNullOrBlank()) {
            holder.getView<TextView>(R.id.reward_task_title).text = item.title
        }
        // 描述
        if (!item.description.isNullOrBlank()) {
            // For tasks 2001 and 2003, reward is shown before progress, so description "聊天" with
            // reward 3 and progress 10 gives "聊天（3/10）".
            holder.getView<TextView>(R.id.reward_task_desc).text =
                if (item.taskId == 2001 || item.taskId == 2003) {
                    // 2001、2003 附带进度显示
                    item.description + "（" + item.reward + "/" + item.progress + "）"
                } else {
                    item.description
                }
        }
        // 奖励金币
        if (!item.iconUrl.isNullOrBlank()) {
            val rewardList = AppUtils.split(item.iconUrl, ":")
            // The reward line uses the same three cases as the daily list, so a zero amount falls
            // back to the state points even when state is 0.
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
        // total picks the button: 0 and 1 stay clickable with 去完成 and 领取, 2 greys out 已领取 and
        // disables clicks, and other values keep the previous look.
        when(item.total){
            0 -> {
                LogUtil.e("真实交友列表 去完成 " + item.total)
                setRewardTaskDoView(tvRewardTask, "去完成", R.color.white, R.mipmap.check_in_click_bg)
                holder.getView<LinearLayout>(R.id.llRewardTask).isClickable = true
            }
            1 -> {
                LogUtil.e("真实交友列表 领取 " + item.total)
                setRewardTaskDoView(tvRewardTask, "领取", R.color.white, R.mipmap.check_in_get_reward_bg)
                holder.getView<LinearLayout>(R.id.llRewardTask).isClickable = true
            }
            2 -> {
                LogUtil.e("真实交友列表 已领取 " + item.total)
                setRewardTaskDoView(tvRewardTask, "已领取", R.color.color_b6b6b6_app, R.mipmap.check_in_finish_bg)
                holder.getView<LinearLayout>(R.id.llRewardTask).isClickable = false
            }
            else -> {}
        }
        // Makes llRewardTask report its taps to the adapter's child-click listener.
        addChildClickViewIds(R.id.llRewardTask)
        bindViewClickListener(holder, R.id.llRewardTask)
    }

    /**
     * Maps a type code to its unit: 1, 3 and 5 map to 金币, 4 to 钻石, 6 to 天VIP, and anything else to
     * an empty string.
     */
    private fun getUnit(data: String): String {
        LogUtil.d("每日奖励：getUnit $data")
        when (AppUtil.toInt(data)) {
            1, 3 -> {
                return "金币"
            }
            4 -> {
                return "钻石"
            }
            5 -> {
                return "金币"
            }
            6 -> {
                return "天VIP"
            }
        }
        return ""
    }

    /**
     * Expects rewardList as [type, amount] and returns the amount with its unit. Unknown types
     * return the bare amount, so ["9","50"] gives "50".
     */
    private fun getAmountAndUnit(rewardList: Array<String>): String {
        LogUtil.d("每日奖励：getUnit $rewardList")
        when (AppUtil.toInt(rewardList[0])) {
            1, 3 -> {
                return rewardList[1] + "金币"
            }
            4 -> {
                // A non-zero CacheData.mSex keeps the diamonds, giving "2000钻石". A value of 0
                // converts them to yuan, so 2000 becomes "2.0元" and 12345 becomes "12.345元".
                return if (CacheData.mSex != 0) {
                    rewardList[1] + "钻石"
                } else {
                    //1000钻石 转换成 1元
                    return div(this, rewardList[1].toDouble()).toString() + "元"
                }
            }
            5 -> {
                return rewardList[1] + "金币"
            }
            6 -> {
                return rewardList[1] + "天VIP"
            }
        }
        return rewardList[1]
    }


    //除以1000并截断小数
    //decimal point number保留小数个数 eg.当为3时 30.123456 -> 30.123
    //RoundingMode.DOWN向0的方向舍入
    private fun div(v1: Any, v2: Double): Double {
        // BigDecimal(v2) takes the double's exact binary value. Dividing by 1000 always
        // terminates, so divide needs no rounding mode. setScale with DOWN then cuts the result to
        // three digits: 1500 gives 1.5, and 12345.6 gives 12.345.
        val b1 = BigDecimal(v2)
        val b2 = BigDecimal(1000)
        return b1.divide(b2).setScale(DECIMAL_POINT_NUMBER, RoundingMode.DOWN)
            .toDouble()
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
