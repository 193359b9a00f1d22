/*
 * Opens the chat page's report menu on each tap. It sets the blacklist row's label from
 * activity.iminfo, binds the menu buttons on mReportDialog, then shows the dialog if it is hidden.
 * Remark opens remarkActivity with the peer id, chat name and remark name. Report goes to the
 * report screen. Blacklist sends addBlackList, after a confirmation when adding. Cancel only
 * dismisses, and every button closes the menu.
 */
package zyxd.fish.live.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.callenia.baselibrary.bean.AddBlack
import zyxd.fish.live.R
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.LiveRoomListener
import zyxd.fish.live.utils.MFGT

/** 举报菜单点击监听器 */
internal class ChatActivityInitClickListenerClosure4(private val activity: ChatActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // iminfo.q picks the label: true shows the remove-from-blacklist text, while false or a
        // null iminfo shows the add text.
        if (activity.iminfo != null) {
            if (activity.iminfo!!.q) {
                (activity.mReportDialog.getView(R.id.tv_black_status) as TextView).text =
                    "解除黑名单"
            } else {
                (activity.mReportDialog.getView(R.id.tv_black_status) as TextView).text =
                    "加入黑名单"
            }
        } else {
            (activity.mReportDialog.getView(R.id.tv_black_status) as TextView).text =
                "加入黑名单"
        }
        // The listeners are bound again on every open and read otherId, remarkname and iminfo from
        // the activity when clicked, not when bound.
        activity.mReportDialog.run {
            setOnClickListener(R.id.btn_remark, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@run.dismiss()
                    AppUtil.trackEvent(this@run.context, "click_RemarkNickname_InMsgPage")
                    val intent = Intent(activity, remarkActivity::class.java)
                    intent.putExtra("userid", activity.otherId)
                    intent.putExtra("name", activity.chatInfo.chatName)
                    intent.putExtra("remarkname", activity.remarkname)
                    activity.startActivity(intent)
                }
            })
            setOnClickListener(
                R.id.btn_report,
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        this@run.dismiss()
                        MFGT.gotoReportActivity(
                            activity,
                            activity.otherId.toLong(),
                            activity.chatInfo.chatName,
                            activity.iminfo!!.z
                        )
                    }
                }
            )
            setOnClickListener(
                R.id.btn_blacklist,
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Both branches send the same AddBlack(current user, peer) request. Only
                        // the add branch goes through a confirmation dialog first, where
                        // exitLiveRoom sends and openLiveRed does nothing.
                        if (activity.iminfo!!.q) {
                            //解除黑名单
                            activity.mPresenter.addBlackList(
                                AddBlack(
                                    CacheData.mUserId,
                                    activity.otherId.toLong()
                                )
                            )
                        } else {
                            //加入黑名单
                            DialogHelper().showCloseDialog(
                                activity,
                                "拉黑后ta将无法给你发消息 确认把ta拉黑吗？",
                                "取消", "确定",
                                object : LiveRoomListener {
                                    override fun exitLiveRoom() {
                                        activity.mPresenter.addBlackList(
                                            AddBlack(
                                                CacheData.mUserId,
                                                activity.otherId.toLong()
                                            )
                                        )
                                    }

                                    override fun openLiveRed() {
                                    }
                                })
                        }
                        // The menu closes as soon as the request starts or the confirmation
                        // appears, before the user answers that confirmation.
                        this@run.dismiss()
                    }
                })
            // This id comes from zyxd.fish.yidui.R, unlike the three other ids, which come from
            // zyxd.fish.live.R.
            setOnClickListener(
                zyxd.fish.yidui.R.id.btn_cancel,
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        this@run.dismiss()
                    }
                }
            )
        }
        // The guard skips show when the dialog is already visible, but the label and listeners
        // above are refreshed either way.
        if (!activity.mReportDialog.isShowing) {
            activity.mReportDialog.show()
        }
    }
}
