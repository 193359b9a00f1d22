/*
 * Handles taps on the cover list's add entry, either refusing with a toast or logging the tap and
 * opening the album.
 */
package zyxd.fish.live.ui.activity

import android.view.View
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.showToast

class VideoCoverActivityCoverAdapterConvertClosure(private val adapter: VideoCoverActivity.coverAdapter) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        // The check is strictly greater than 5, so a list of exactly 5 items still opens the
        // album.
        if ((adapter.context as VideoCoverActivity).myVideoCover_List.size > 5) {
            showToast((adapter.context as VideoCoverActivity), "最多只能上传5段视频哦")
        } else {
            AppUtil.trackEvent((adapter.context as VideoCoverActivity),"click_AddVideoCover")
            (adapter.context as VideoCoverActivity).openAlbum()
        }
    }

}
