package zyxd.fish.live.utils

import android.app.Activity
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.TextView
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.widget.PageIndicatorView
import com.gcssloop.widget.PagerGridLayoutManager
import com.umeng.analytics.MobclickAgent
import zyxd.fish.live.R
import zyxd.fish.live.mvp.contract.UserInfoContract

class DialogHelper : PagerGridLayoutManager.PageListener {
    internal var dialog: AlertDialog? = null

    //刷新指示器
    override fun onPageSelect(pageIndex: Int) {
        var view: PageIndicatorView? = dialog?.getView(R.id.indicator_rcl) as PageIndicatorView?
        if (view != null) {
            view.setSelectedPage(pageIndex)
        }
        if (pageIndex == 0) {
            Log.i("66666666", "pageSelect1 = $pageIndex")
            var view1: TextView? = dialog?.getView(R.id.dialog_gift_tagbg1) as TextView?
            if (view1 != null) {
                view1.setBackgroundColor(Color.parseColor("#6235DC"))
            }
            var view2: TextView? = dialog?.getView(R.id.dialog_gift_tagbg2) as TextView?
            if (view2 != null) {
                view2.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view3: TextView? = dialog?.getView(R.id.dialog_gift_tagbg3) as TextView?
            if (view3 != null) {
                view3.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view4: TextView? = dialog?.getView(R.id.dialog_gift_tagbg4) as TextView?
            if (view4 != null) {
                view4.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view5: TextView? = dialog?.getView(R.id.dialog_gift_tagbg5) as TextView?
            if (view5 != null) {
                view5.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view6: TextView? = dialog?.getView(R.id.dialog_gift_tagbg6) as TextView?
            if (view6 != null) {
                view6.setBackgroundColor(Color.parseColor("#406235DC"))
            }
        } else if (pageIndex == 1) {
            var view1: TextView? = dialog?.getView(R.id.dialog_gift_tagbg2) as TextView?
            if (view1 != null) {
                view1.setBackgroundColor(Color.parseColor("#6235DC"))
            }
            var view2: TextView? = dialog?.getView(R.id.dialog_gift_tagbg1) as TextView?
            if (view2 != null) {
                view2.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view3: TextView? = dialog?.getView(R.id.dialog_gift_tagbg3) as TextView?
            if (view3 != null) {
                view3.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view4: TextView? = dialog?.getView(R.id.dialog_gift_tagbg4) as TextView?
            if (view4 != null) {
                view4.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view5: TextView? = dialog?.getView(R.id.dialog_gift_tagbg5) as TextView?
            if (view5 != null) {
                view5.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view6: TextView? = dialog?.getView(R.id.dialog_gift_tagbg6) as TextView?
            if (view6 != null) {
                view6.setBackgroundColor(Color.parseColor("#406235DC"))
            }
        } else if (pageIndex == 2) {
            Log.i("66666666", "pageSelect2 = $pageIndex")
            var view1: TextView? = dialog?.getView(R.id.dialog_gift_tagbg3) as TextView?
            if (view1 != null) {
                view1.setBackgroundColor(Color.parseColor("#6235DC"))
            }
            var view2: TextView? = dialog?.getView(R.id.dialog_gift_tagbg2) as TextView?
            if (view2 != null) {
                view2.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view3: TextView? = dialog?.getView(R.id.dialog_gift_tagbg1) as TextView?
            if (view3 != null) {
                view3.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view4: TextView? = dialog?.getView(R.id.dialog_gift_tagbg4) as TextView?
            if (view4 != null) {
                view4.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view5: TextView? = dialog?.getView(R.id.dialog_gift_tagbg5) as TextView?
            if (view5 != null) {
                view5.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view6: TextView? = dialog?.getView(R.id.dialog_gift_tagbg6) as TextView?
            if (view6 != null) {
                view6.setBackgroundColor(Color.parseColor("#406235DC"))
            }
        } else if (pageIndex == 3) {
            Log.i("66666666", "pageSelect2 = $pageIndex")
            var view1: TextView? = dialog?.getView(R.id.dialog_gift_tagbg4) as TextView?
            if (view1 != null) {
                view1.setBackgroundColor(Color.parseColor("#6235DC"))
            }
            var view2: TextView? = dialog?.getView(R.id.dialog_gift_tagbg1) as TextView?
            if (view2 != null) {
                view2.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view3: TextView? = dialog?.getView(R.id.dialog_gift_tagbg2) as TextView?
            if (view3 != null) {
                view3.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view4: TextView? = dialog?.getView(R.id.dialog_gift_tagbg3) as TextView?
            if (view4 != null) {
                view4.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view5: TextView? = dialog?.getView(R.id.dialog_gift_tagbg5) as TextView?
            if (view5 != null) {
                view5.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view6: TextView? = dialog?.getView(R.id.dialog_gift_tagbg6) as TextView?
            if (view6 != null) {
                view6.setBackgroundColor(Color.parseColor("#406235DC"))
            }
        } else if (pageIndex == 4) {
            Log.i("66666666", "pageSelect2 = $pageIndex")
            var view1: TextView? = dialog?.getView(R.id.dialog_gift_tagbg5) as TextView?
            if (view1 != null) {
                view1.setBackgroundColor(Color.parseColor("#6235DC"))
            }
            var view2: TextView? = dialog?.getView(R.id.dialog_gift_tagbg1) as TextView?
            if (view2 != null) {
                view2.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view3: TextView? = dialog?.getView(R.id.dialog_gift_tagbg2) as TextView?
            if (view3 != null) {
                view3.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view4: TextView? = dialog?.getView(R.id.dialog_gift_tagbg3) as TextView?
            if (view4 != null) {
                view4.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view5: TextView? = dialog?.getView(R.id.dialog_gift_tagbg4) as TextView?
            if (view5 != null) {
                view5.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view6: TextView? = dialog?.getView(R.id.dialog_gift_tagbg6) as TextView?
            if (view6 != null) {
                view6.setBackgroundColor(Color.parseColor("#406235DC"))
            }
        } else if (pageIndex == 5) {
            Log.i("66666666", "pageSelect2 = $pageIndex")
            var view1: TextView? = dialog?.getView(R.id.dialog_gift_tagbg6) as TextView?
            if (view1 != null) {
                view1.setBackgroundColor(Color.parseColor("#6235DC"))
            }
            var view2: TextView? = dialog?.getView(R.id.dialog_gift_tagbg1) as TextView?
            if (view2 != null) {
                view2.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view3: TextView? = dialog?.getView(R.id.dialog_gift_tagbg2) as TextView?
            if (view3 != null) {
                view3.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view4: TextView? = dialog?.getView(R.id.dialog_gift_tagbg3) as TextView?
            if (view4 != null) {
                view4.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view5: TextView? = dialog?.getView(R.id.dialog_gift_tagbg4) as TextView?
            if (view5 != null) {
                view5.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view6: TextView? = dialog?.getView(R.id.dialog_gift_tagbg5) as TextView?
            if (view6 != null) {
                view6.setBackgroundColor(Color.parseColor("#406235DC"))
            }

        }
    }

    override fun onPageSizeChanged(pageSize: Int) {
        var view: PageIndicatorView? = dialog?.getView(R.id.indicator_rcl) as PageIndicatorView?
        if (view != null) {
            view.initIndicator(pageSize)
        }
    }

    /**
     * 选择语音视频弹窗
     */
    fun showSelectVideoOrSoundDialog(
        context: Activity,
        isCanVideo: Boolean,
        isCanSound: Boolean,
        listener: UserInfoContract.View
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_select_video_or_sound)
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                }
            })
            .setOnClickListener(R.id.dialog_mask, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                }
            })
            .setOnClickListener(R.id.btn_video_chat, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    val map = hashMapOf<String, Any>(
                        "num" to "1"
                    )
                    MobclickAgent.onEventObject(
                        context,
                        "click_VideoCallBT_inDatingPopUp",
                        map
                    )
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                    listener.selectChat(2)
                }
            })
            .setOnClickListener(R.id.btn_sound_chat, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                    val map = hashMapOf<String, Any>(
                        "num" to "1"
                    )
                    MobclickAgent.onEventObject(
                        context,
                        "click_VoiceCallBT_inDatingPopUp",
                        map
                    )
                    listener.selectChat(1)
                }
            })
            .setCancelable(true)
            .fullWidth()
            .fromBottom(true)
            .show()
        if (isCanVideo) {
            var view: TextView? = dialog?.getView(R.id.tv_video_no_open_hint) as TextView?
            if (view != null) {
                view.visibility = View.GONE
            }
        }
        if (isCanSound) {
            var view: TextView? = dialog?.getView(R.id.tv_sound_no_open_hint) as TextView?
            if (view != null) {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * 举报拉黑弹窗
     */
    fun showReportDialog(
        context: Activity,
        anchorId: Long,
        listener: UserInfoContract.View,
        blackStatus: Int,
        name: String,
        avatar: String
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        val strBuilder = if (blackStatus == 0)  //拉黑status为0
            context.getString(R.string.tv_add_blacklist) else context.getString(R.string.tv_remove_blacklist)
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_report)
            .setCancelable(true)
            .fullWidth()
            .location()
            .setText(R.id.tv_black_status, strBuilder)
            .setOnClickListener(R.id.btn_report, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                    MFGT.gotoReportActivity(context, anchorId, name, avatar)
                }
            })
            .setOnClickListener(R.id.btn_blacklist, ReportBlacklistListener(this, blackStatus, listener, anchorId, context))
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                }
            })
            .fromBottom(true)
            .show()
    }

}
