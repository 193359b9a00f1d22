/*
 * Fills each item_anchor row from an Anchor: an image from c, texts from h and d, a sex icon
 * chosen by f, and a status area chosen by a and e. When a is 1, the count e is shown. Otherwise e
 * selects either the status icon (when e is 0) or a relative-time label. Taps on layout_item go to
 * the adapter's child-click listener.
 */
package zyxd.fish.live.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.Anchor
import zyxd.fish.live.R
import zyxd.fish.live.utils.ImageLoader

/*
 * 主播列表
 */
class AnchorAdapter(data: MutableList<Anchor>) :
    BaseQuickAdapter<Anchor, BaseViewHolder>(R.layout.item_anchor, data) {
    override fun convert(holder: BaseViewHolder, item: Anchor) {

        ImageLoader.load(context, item.c, holder.getView(zyxd.fish.yidui.R.id.iv_anchor_avatar))

        holder.setText(R.id.anchor_sign, item.h)


        // Every path sets the visibility of all four status views, because a recycled holder still
        // carries the previous row's visibility.
        if (item.a == 1) {// 在线
            holder.getView<LinearLayout>(R.id.state_lin).visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.iv_icon).visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.iv_user_status).visibility = View.GONE
            holder.setText(R.id.anchor_room_see_num, item.e.toString())
            holder.getView<TextView>(R.id.anchor_time).visibility = View.GONE
        } else {// 不在线
            holder.getView<LinearLayout>(R.id.state_lin).visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_icon).visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_user_status).visibility = View.VISIBLE
            if (item.e == 0) {  // 从未在线
                holder.getView<ImageView>(R.id.iv_user_status).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.anchor_time).visibility = View.GONE
            } else { // 曾经在线
                holder.getView<LinearLayout>(R.id.state_lin).visibility = View.GONE
                holder.getView<TextView>(R.id.anchor_time).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.iv_user_status).visibility = View.GONE
                // e is sorted into ranges with integer division, and each bound is a multiple of
                // the last (60, 1440 = 60×24, 43200 = 1440×30). For example, e = 150 gives 150/60
                // = 2 with tv_time_hour_before, and e = 3000 gives 3000/1440 = 2 with
                // tv_time_day_before. A negative e matches no range, so the anchor_time text is
                // not set here.
                if (1 <= item.e && 60 > item.e) {
                    holder.setText(R.id.anchor_time, "${item.e}${context.getString(R.string.tv_before_minute)}")
                } else if (60 <= item.e && 1440 > item.e) {
                    holder.setText(R.id.anchor_time, "${item.e / 60}${context.getString(R.string.tv_time_hour_before)}")
                } else if (1440 <= item.e && 43200 > item.e) {
                    holder.setText(R.id.anchor_time, "${item.e / 1440}${context.getString(R.string.tv_time_day_before)}")
                } else if (item.e >= 43200) {
                    holder.setText(R.id.anchor_time, "${item.e / 43200}${context.getString(R.string.tv_time_month_before)}")
                }
            }
        }


        // Any f other than 0 shows the anchor_sex_man icon.
        if (item.f == 0) {
            holder.setImageResource(R.id.iv_anchor_sex, R.mipmap.anchor_sex_woman)
        } else {
            holder.setImageResource(R.id.iv_anchor_sex, R.mipmap.anchor_sex_man)
        }

        holder.setText(R.id.anchor_nick, item.d)
        addChildClickViewIds(R.id.layout_item)
        bindViewClickListener(holder, R.id.layout_item)
    }
}
