/*
 * Handles taps on a video cover item by logging the tap and then playing that item through
 * VideoCoverActivity.playVideo.
 */
package zyxd.fish.live.ui.activity

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.utils.ZyBaseAgent
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DataUtil

class VideoCoverActivityCoverAdapterConvertClosure2(
    private val adapter: VideoCoverActivity.coverAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {

    /**
     * The item is looked up by holder.position at tap time. Its b field is appended to the source
     * domain to form the video address, and its a and d fields are passed along unchanged.
     */
    override fun onClick(v: View?) {
        AppUtil.trackEvent((adapter.context as VideoCoverActivity),"click_VideoCoverList")
        (adapter.context as VideoCoverActivity).playVideo(
            DataUtil.getSourceDomain(
                ZyBaseAgent.getApplication()
            ) + (adapter.context as VideoCoverActivity).myVideoCover_List[holder.position].b,
            (adapter.context as VideoCoverActivity).myVideoCover_List[holder.position].a,
            (adapter.context as VideoCoverActivity).myVideoCover_List[holder.position].d
        )
    }
}
