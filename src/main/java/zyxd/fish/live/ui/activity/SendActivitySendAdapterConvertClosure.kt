/*
 * Removes one picture from the send screen's list when clicked, then updates the send button image
 * to match what remains.
 */
package zyxd.fish.live.ui.activity

import android.view.View
import android.widget.ImageButton

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import zyxd.fish.live.R

class SendActivitySendAdapterConvertClosure(
    private val activity: SendActivity,
    private val holder: BaseViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Both lists are indexed by the same holder position, so they must stay aligned and the
        // same length.
        activity.anchors.removeAt(holder.position)
        activity.imglist.removeAt(holder.position)
        activity.madapter2.notifyDataSetChanged()
        // The send_btn2 image is used only when there is no video path and no pictures are left.
        if (activity.videopath == "" && activity.imglist.size == 0) {
            activity.findViewById<ImageButton>(R.id.send_btn).setImageResource(R.mipmap.send_btn2)
        } else {
            activity.findViewById<ImageButton>(R.id.send_btn).setImageResource(R.mipmap.send_btn)
        }
    }
}
