/*
 * Lists guardians ranked by their order in the data list. Each row shows a circular avatar,
 * nickname, level and an intimacy label, and its rank badge comes from the item's index. The first
 * three positions get icon images and later ones a plain number.
 */
package zyxd.fish.live.adapter

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.GuardianInfo
import com.callenia.baselibrary.utils.AppUtils

import zyxd.fish.live.R

/**
 * 守护adapter
 */
class GuardianAdapter(data: MutableList<GuardianInfo>) :
    BaseQuickAdapter<GuardianInfo, BaseViewHolder>(R.layout.item_guardian_view, data) {
    override fun convert(holder: BaseViewHolder, item: GuardianInfo) {
        // The rank comes from looking up the item in the adapter's data, not from the holder's
        // position.
        setHeadValue(holder, getItemPosition(item))
        AppUtils.loadCircleIv(context,holder.getView(R.id.guardianUserIcon),item.avatarUrl)
        holder.getView<TextView>(R.id.guardianUserName).text = item.nickname
        holder.getView<TextView>(R.id.guardianLevelText).text = item.level.toString()
        val title = item.title
        holder.getView<TextView>(R.id.guardianIntimacy).text =
            Html.fromHtml("亲密度<font color='#FF4A71'>" + title + "°C</font>")
    }

    /**
     * Toggles between the icon and the text so a recycled row never shows both; e.g. index 3 hides
     * the icon and shows "4".
     */
    private fun setHeadValue(holder: BaseViewHolder, position: Int) {
        val mTopIcon = holder.getView<ImageView>(R.id.guardianNumIcon)
        val mBottomIcon = holder.getView<TextView>(R.id.guardianNumText)
        when (position) {
            0 -> {
                mTopIcon.visibility = View.VISIBLE
                mBottomIcon.visibility = View.GONE
                mTopIcon.setImageResource(R.mipmap.num_one_icon)
            }
            1 -> {
                mTopIcon.visibility = View.VISIBLE
                mBottomIcon.visibility = View.GONE
                mTopIcon.setImageResource(R.mipmap.num_two_icon)
            }
            2 -> {
                mTopIcon.visibility = View.VISIBLE
                mBottomIcon.visibility = View.GONE
                mTopIcon.setImageResource(R.mipmap.num_three_icon)
            }
            else -> {
                mTopIcon.visibility = View.GONE
                mBottomIcon.visibility = View.VISIBLE
                mBottomIcon.text = (position + 1).toString()
            }
        }
    }
}
