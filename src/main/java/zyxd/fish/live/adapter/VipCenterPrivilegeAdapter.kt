package zyxd.fish.live.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.VipTag
import com.callenia.baselibrary.utils.LogUtil

import zyxd.fish.live.R

class VipCenterPrivilegeAdapter(data: MutableList<VipTag>) : BaseQuickAdapter<VipTag, BaseViewHolder>(
    R.layout.item_vip_member_center_tab, data) {
    override fun convert(holder: BaseViewHolder, item: VipTag) {
        // Logs the icon resource id on every bind.
        LogUtil.d("会员中心特权：convert ${item.tagIconId}")

        //设置图片
        holder.getView<ImageView>(R.id.vip_center_tab_img).setBackgroundResource(item.tagIconId)
        //设置标题
        if (!item.tagTitle.isNullOrBlank()) {
            // A blank or null title leaves the text view untouched rather than clearing it.
            holder.getView<TextView>(R.id.vip_center_tab_name_txt).text = item.tagTitle
        }
        //设置副标题
        if (!item.tagSubtitle.isNullOrBlank()) {
            // Subtitle visibility is set in both branches, so a recycled row never carries over
            // the previous row's state.
            holder.getView<TextView>(R.id.vip_center_tab_subtitle_txt).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.vip_center_tab_subtitle_txt).text = item.tagSubtitle
        } else {
            holder.getView<TextView>(R.id.vip_center_tab_subtitle_txt).visibility = View.GONE
        }

        addChildClickViewIds(R.id.vip_center_tab_container)
        bindViewClickListener(holder, R.id.vip_center_tab_container)
    }
}
