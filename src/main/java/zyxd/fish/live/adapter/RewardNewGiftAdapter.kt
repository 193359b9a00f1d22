/*
 * Binds each new-user gift pack entry to a list row. It loads an image from the entry's title
 * field, shows its icon field as the caption, and renders the subtitle followed by a red
 * amount-and-unit string built from the link field.
 */
package zyxd.fish.live.adapter

import android.text.Html
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.GiftObj
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.R
import zyxd.fish.live.utils.AppUtil

/**
 * 新人礼包适配器
 */
class RewardNewGiftAdapter(data: MutableList<GiftObj>) :
    BaseQuickAdapter<GiftObj, BaseViewHolder>(
        R.layout.dialog_new_gift_pack_item_view,
        data
    ) {

    override fun convert(holder: BaseViewHolder, item: GiftObj) {
        LogUtil.d("新人礼包：convert $item")
        // icon图片
        AppUtils.loadImage(context, item.title, holder.getView(R.id.imgNewGold))
        // icon备注
        holder.getView<TextView>(R.id.tvNewSignDesc).text = item.icon

        // 礼包数量与单位
        val totalCount = AppUtils.split(item.link, ":")
        // The link field is read as "type:amount", so "4:100" gives "x100" plus getUnit("4"),
        // which is 钻石, making "x100钻石".
        val newGoldText = "x" + totalCount?.get(1) + getUnit(totalCount?.get(0))
        val newSignGoldContent =
            String.format("%s<font color='#FF0000'>%s</font>",
                item.subtitle, newGoldText)
        holder.getView<TextView>(R.id.tvNewSignGold).text =
            Html.fromHtml(newSignGoldContent)
    }

    /**
     * Maps a reward type code to its unit label: 1, 3 and 5 give 金币, 4 gives 钻石, 6 gives 天VIP, and
     * any other value gives an empty unit.
     */
    private fun getUnit(data: String?): String {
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

}
