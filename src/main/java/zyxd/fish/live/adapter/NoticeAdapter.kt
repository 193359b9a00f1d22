/*
 * Binds SystemNotice items to item_notice rows. Whether content is empty decides the picture and
 * background. If it is empty, iv_notice_pic is hidden and notice_item_bg is used. Otherwise
 * content is passed to ImageLoader.load for that view and notice_item_pic_bg is used. Both
 * branches set visibility explicitly, so a reused row doesn't keep the previous item's picture
 * state.
 */
package zyxd.fish.live.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.SystemNotice

import zyxd.fish.live.R
import zyxd.fish.live.utils.ImageLoader

class NoticeAdapter(data: MutableList<SystemNotice>) :
    BaseQuickAdapter<SystemNotice, BaseViewHolder>(R.layout.item_notice, data) {
    override fun convert(holder: BaseViewHolder, item: SystemNotice) {
        if (TextUtils.isEmpty(item.content)) {
            holder.getView<ImageView>(R.id.iv_notice_pic).visibility = View.GONE

            holder.getView<LinearLayout>(R.id.layout_notice_content)
                .background = context.resources.getDrawable(R.drawable.notice_item_bg)
        } else {
            holder.getView<ImageView>(R.id.iv_notice_pic).visibility = View.VISIBLE
            ImageLoader.load(context, item.content, holder.getView(R.id.iv_notice_pic))
            holder.getView<LinearLayout>(R.id.layout_notice_content)
                .background = context.resources.getDrawable(R.drawable.notice_item_pic_bg)
        }
        // In either branch, tv_notice_time gets imageUrl (an empty string when it is null or
        // empty), tv_title gets url, and tv_notice_content gets title.
        holder.setText(R.id.tv_notice_time,
            if (!TextUtils.isEmpty(item.imageUrl)) item.imageUrl else "")
            .setText(R.id.tv_title, item.url)
            .setText(R.id.tv_notice_content, item.title)
    }

}
