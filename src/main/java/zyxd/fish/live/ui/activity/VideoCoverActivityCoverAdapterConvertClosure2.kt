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

    override fun onClick(v: View?) {
        AppUtil.trackEvent(adapter.activity,"click_VideoCoverList")
        adapter.activity.playVideo(
            DataUtil.getSourceDomain(
                ZyBaseAgent.getApplication()
            ) + adapter.activity.myVideoCover_List[holder.position].b,
            adapter.activity.myVideoCover_List[holder.position].a,
            adapter.activity.myVideoCover_List[holder.position].d
        )
    }
}
