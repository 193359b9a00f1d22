/*
 * Binds each PrivilegeInfo to a tab row: the description is loaded as an image, the title fills
 * the name text, and llRewardTask is wired to the adapter's child-click callback.
 */
package zyxd.fish.live.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.PrivilegeInfo
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil

import zyxd.fish.live.R

class HighQualityPrivilegeWomanAdapter(data: MutableList<PrivilegeInfo>) : BaseQuickAdapter<PrivilegeInfo, BaseViewHolder>(
    R.layout.item_high_quality_privilege_tab, data
) {
    override fun convert(holder: BaseViewHolder, item: PrivilegeInfo) {
        LogUtil.d("优质女嘉宾特权：convert "+item)
            // 资源
        if (!item.description.isNullOrBlank()) {
            // The description holds an image source, not text; a blank one skips loading and
            // leaves the view untouched.
            AppUtils.loadImage(context, item.description, holder.getView<ImageView>(R.id.high_quality_tab_img))
        }
        // 名字
        if (!item.title.isNullOrBlank()) {
            holder.getView<TextView>(R.id.high_quality_tab_name_txt).text = item.title

        }
        // This runs on every bind, so the id is registered again for each row.
        addChildClickViewIds(R.id.llRewardTask)
        bindViewClickListener(holder, R.id.llRewardTask)
    }
}
