package zyxd.fish.live.ui.activity

import android.view.View
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.showToast

class VideoCoverActivityCoverAdapterConvertClosure(private val adapter: VideoCoverActivity.coverAdapter) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        if (adapter.activity.myVideoCover_List.size > 5) {
            showToast(adapter.activity, "最多只能上传5段视频哦")
        } else {
            AppUtil.trackEvent(adapter.activity,"click_AddVideoCover")
            adapter.activity.openAlbum()
        }
    }

}
