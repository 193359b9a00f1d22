/*
 * Fills each recommended-anchor row with a rounded avatar, a status area, a sex badge, age and
 * nickname, and makes the whole row a clickable child. The status area has two modes, chosen by a.
 * When a is 1, the anchor and icon markers show and e is printed as a plain number. Otherwise a
 * dot shows online or offline and e becomes an elapsed-time label.
 */
package zyxd.fish.live.adapter

import android.widget.ImageView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.Anchor
import com.callenia.baselibrary.utils.DisplayManager

import zyxd.fish.live.R
import zyxd.fish.live.utils.ImageLoader

class MayLikeAdapter(data: MutableList<Anchor>) : BaseQuickAdapter<Anchor, BaseViewHolder>(R.layout.item_like_anchor,data) {
    override fun convert(holder: BaseViewHolder, item: Anchor) {
        ImageLoader.loadCircleConner(context,item.c,holder.getView(zyxd.fish.yidui.R.id.iv_anchor_avatar), DisplayManager.dip2px(10.0f)!!)
        if (1 != item.a) {
            holder.getView<ImageView>(R.id.anchor_status).visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_icon).visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_user_status).visibility = View.VISIBLE
            // Here e counts minutes, and 0 means online. Other values are bucketed by integer
            // division: e = 150 gives 150 / 60 = 2 plus the hour suffix, and e = 3000 gives 3000 /
            // 1440 = 2 plus the day suffix.
            if (0 == item.e) {
                holder.getView<ImageView>(R.id.iv_user_status).background =
                    context.resources.getDrawable(R.drawable.pointer_online)
                holder.setText(R.id.anchor_room_see_num, context.getString(R.string.tv_online))
            } else {
                holder.getView<ImageView>(R.id.iv_user_status).background =
                    context.resources.getDrawable(R.drawable.pointer_on_off)
                if (1 <= item.e && 60 > item.e) {
                    holder.setText(
                        R.id.anchor_room_see_num, item.e.toString()
                                + context.getString(R.string.tv_before_minute)
                    )
                } else if (60 <= item.e && 1440 > item.e) {
                    holder.setText(
                        R.id.anchor_room_see_num, (item.e / 60).toString()
                                + context.getString(R.string.tv_time_hour_before)
                    )
                } else if (1440 <= item.e && 43200 > item.e) {
                    holder.setText(
                        R.id.anchor_room_see_num, (item.e / 1440).toString()
                                + context.getString(R.string.tv_time_day_before)
                    )
                } else if (43200 <= item.e) {
                    holder.setText(
                        R.id.anchor_room_see_num, (item.e / 43200).toString()
                                + context.getString(R.string.tv_time_month_before)
                    )
                }
            }
        } else {
            holder.getView<ImageView>(R.id.anchor_status).visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.iv_icon).visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.iv_user_status).visibility = View.GONE
            holder.setText(R.id.anchor_room_see_num, item.e.toString())
        }
        // Only f == 0 picks the woman badge; every other value shows the man badge.
        if (item.f == 0) {
            holder.setBackgroundResource(R.id.layout_sex, R.mipmap.anchor_sex_woman_bg)
            holder.setImageResource(R.id.iv_anchor_sex, R.mipmap.anchor_sex_woman)
        } else {
            holder.setBackgroundResource(R.id.layout_sex, R.mipmap.anchor_sex_man_bg)
            holder.setImageResource(R.id.iv_anchor_sex, R.mipmap.anchor_sex_man)
        }
        // Appending an empty string turns the Int age into text.
        holder.setText(R.id.anchor_age, item.g.toString() + "")
            .setText(R.id.anchor_nick, item.d)
        addChildClickViewIds(R.id.layout_item)
        bindViewClickListener(holder, R.id.layout_item)
    }
}
