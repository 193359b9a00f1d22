/*
 * Binds string entries into video tiles. An empty entry found at position 0 shows the add tile.
 * Every other entry shows a thumbnail whose path is derived from the entry. Each bind registers
 * click ids for both views and a long-click id for the thumbnail.
 */
package zyxd.fish.live.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zyxd.fish.live.R
import zyxd.fish.live.utils.ImageLoader

class UserVideoAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_user_video,
        data ) {


    override fun convert(holder: BaseViewHolder, item: String) {
        // The position is looked up by value through the data list, not taken from the holder. So
        // when the first entry is empty, every empty entry gets the add tile. When the first entry
        // is not empty, an empty entry falls into the image branch.
        if (TextUtils.isEmpty(item) && getItemPosition(item) == 0) {
            holder.getView<RelativeLayout>(R.id.layout_add).visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.iv_image).visibility = View.GONE
        } else {
            holder.getView<RelativeLayout>(R.id.layout_add).visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_image).visibility = View.VISIBLE

            // Every ".mp4" in the entry is swapped for ".png", so "v/a.mp4" loads "v/a.png". An
            // entry without ".mp4" is loaded unchanged.
            ImageLoader.load(
                context, item.replace(".mp4", ".png"), holder.getView<ImageView>(
                    R.id.iv_image
                )
            )
        }

        // These registrations run on every bind, so the ids are added again each time a row is
        // drawn.
        addChildClickViewIds(R.id.layout_add)
        bindViewClickListener(holder, R.id.layout_add)

        addChildClickViewIds(R.id.iv_image)
        addChildLongClickViewIds(R.id.iv_image)
        bindViewClickListener(holder, R.id.iv_image)

    }

}
