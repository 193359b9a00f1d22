/*
 * Shows string options as single-choice buttons, with str holding the chosen text. Tapping a
 * button stores its text, redraws every row so only matching text is highlighted, and posts
 * CallEndEvent2 with that text on the default EventBus.
 */
package zyxd.fish.live.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

import zyxd.fish.live.R
import zyxd.fish.live.event.CallEndEvent2

class assessAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_assess_adapter, data) {

    /**
     * Starts with the first entry selected. An empty list throws here at construction. Because
     * selection is compared by text, duplicate strings highlight together.
     */
    var str = data[0]

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<TextView>(R.id.assess_btn).text = item
        // Uses the holder's position to read the data rather than the bound item.
        if (data[holder.position] == str) {
            holder.getView<View>(R.id.assess_btn).backgroundResource = R.drawable.report_btn_bg
            holder.getView<TextView>(R.id.assess_btn).textColor = Color.parseColor("#ffffff")
        } else {
            holder.getView<View>(R.id.assess_btn).backgroundResource = R.drawable.report_btn_bg2
            holder.getView<TextView>(R.id.assess_btn).textColor = Color.parseColor("#999999")
        }
        // A new listener replaces the old one on each bind, so it always carries the row's current
        // item.
        holder.getView<TextView>(R.id.assess_btn).setOnClickListener {
            str = item
            notifyDataSetChanged()
            EventBus.getDefault().post(CallEndEvent2(item))
        }
    }

}
