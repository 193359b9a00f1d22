/*
 * Handles a tap on the greeting button by first logging a tracking event. If CacheData.isCustHello
 * is set, it asks mHelloPresenter for the user's own greeting list. Otherwise it shows a
 * two-button dialog asking the user to upload a greeting first. In that dialog, exitLiveRoom logs
 * the upload event and opens CustomHelloActivity, while openLiveRed only logs the cancel event.
 */
package zyxd.fish.live.ui.activity

import android.content.Intent
import android.view.View
import com.callenia.baselibrary.bean.Test2
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.LiveRoomListener

/** 打招呼按钮点击监听器 */
internal class ChatActivityChatHelloClickClosure(private val activity: ChatActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        AppUtil.trackEvent(activity, "click_Sayhello_InMsgPage_Female")
        // The flag is read on every tap, so a later change to it takes effect on the next tap
        // without recreating this listener.
        if (CacheData.isCustHello) {
            activity.mHelloPresenter.getmyHelloContentList(Test2(CacheData.mUserId, 2L))
        } else {
            activity.mDialogHelper.showCloseDialog(
                activity,
                "请上传打招呼后使用",
                "取消",
                "立即上传",
                object : LiveRoomListener {
                    override fun exitLiveRoom() {
                        AppUtil.trackEvent(activity, "click_UploadNow_InUploadBox_InMsgPage")
                        val intent = Intent(activity, CustomHelloActivity::class.java)
                        activity.startActivity(intent)
                    }

                    override fun openLiveRed() {
                        AppUtil.trackEvent(activity, "click_Cancel_InUploadBox_InMsgPage")
                    }
                }
            )
        }
    }
}
