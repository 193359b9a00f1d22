package zyxd.fish.live.utils

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.callenia.baselibrary.dialog.AlertDialog
import com.gcssloop.widget.PagerGridLayoutManager
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.R
import zyxd.fish.live.event.zptsevent

class DialogHelper : PagerGridLayoutManager.PageListener {

    private var dialog: AlertDialog? = null

    /**
     * 当亲密度满温度格式的样式
     */
    fun showintmacyDialog(
        context: Activity,
        playUrl: String,
        leftimg: String,
        rightimg: String,
        msex: Int,
        type: Int,
        listener: VideoChatListener
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_intimacy).setOnClickListener(R.id.intimacy_back) {
            dialog?.dismiss()
        }.setText(R.id.intimacy_text, "$playUrl°C").fromBottom(true).show()
        if (msex == 1) {
            ImageLoader.load(context, leftimg, dialog?.getView<ImageView>(R.id.left_intimacyimg))
            ImageLoader.load(context, rightimg, dialog?.getView<ImageView>(R.id.right_intimacyimg))
        } else {
            ImageLoader.load(context, rightimg, dialog?.getView<ImageView>(R.id.left_intimacyimg))
            ImageLoader.load(context, leftimg, dialog?.getView<ImageView>(R.id.right_intimacyimg))
        }
        if (type == 1) {
            dialog?.getView<LinearLayout>(R.id.dialog_intimacy_lin)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.intimacy_text2)?.text = "1.每消耗1充值金币，亲密度加10°C；\n" +
                    "2.亲密度≧100，即可上她的守护榜；\n" +
                    "3.亲密度越高，守护榜排名越靠前。"
        } else {
            dialog?.getView<TextView>(R.id.intimacy_text)?.text = "$playUrl°C"
            dialog?.getView<ImageView>(R.id.intimacy_back)?.visibility = View.GONE
            dialog?.getView<LinearLayout>(R.id.dialog_intimacy_lin)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.intimacy_text2)?.text = "恭喜你们亲密度已达" + playUrl + "°C，解锁语音\n和视频通话啦，试试拨打视频通话或\n语音通话吧～"
        }
        dialog?.getView<ImageView>(R.id.dialog_btn1)?.setOnClickListener {
            dialog?.dismiss()
        }
        dialog?.getView<ImageView>(R.id.dialog_btn2)?.setOnClickListener {
            listener.videolook()
            dialog?.dismiss()
        }
    }

    fun showintimacySoundVideoDialog(context: Activity, playUrl: String, tag: String) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        var falg = 1
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog?.dismiss()
            }
        }
        dialog = AlertDialog.Builder(context).setContentView(R.layout.input_zpts_xml).setOnClickListener(R.id.btn_close_dialog) {
            dialog?.dismiss()
        }.setText(R.id.tv_title, playUrl).setOnClickListener(R.id.btn_surec) {
            if (tag == "1") {
                EventBus.getDefault().post(zptsevent())
            }
            dialog?.dismiss()
        }.fromBottom(true).show()
        if (tag == "1") {
            dialog?.getView<LinearLayout>(R.id.lin_ts)?.visibility = View.VISIBLE
        } else {
            dialog?.getView<LinearLayout>(R.id.lin_ts)?.visibility = View.GONE

        }
        dialog?.getView<LinearLayout>(R.id.lin_ts)?.setOnClickListener {
            if (falg == 1) {
                dialog?.getView<ImageView>(R.id.img_ts)?.setImageResource(R.drawable.chat_tsic2)
                falg = 2
            } else {
                dialog?.getView<ImageView>(R.id.img_ts)?.setImageResource(R.drawable.chat_tsic)
                falg = 1
            }
        }
    }
    fun showintimacySoundVideoDialog2(
        context: Activity, playUrl: String, tag: String,
        liveRoomListener: LiveRoomListener
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        var falg = ""
        dialog = AlertDialog.Builder(context).setContentView(R.layout.input_zpts_xml).setOnClickListener(R.id.btn_close_dialog) {
            dialog?.dismiss()
        }.setText(R.id.tv_title, playUrl).setOnClickListener(R.id.btn_surec) {
            EventBus.getDefault().post(zptsevent())
            dialog?.dismiss()
        }.fromBottom(true).show()
        if (tag == "1") {
            dialog?.getView<LinearLayout>(R.id.lin_ts)?.visibility = View.VISIBLE
        } else {
            dialog?.getView<LinearLayout>(R.id.lin_ts)?.visibility = View.GONE
        }
        dialog?.getView<LinearLayout>(R.id.lin_ts)?.setOnClickListener {
            if (tag == "1") {
                dialog?.getView<ImageView>(R.id.img_ts)?.setImageResource(R.drawable.chat_tsic2)
                liveRoomListener.openLiveRed()
                falg = "2"
            } else {
                dialog?.getView<ImageView>(R.id.img_ts)?.setImageResource(R.drawable.chat_tsic)
                liveRoomListener.exitLiveRoom()
                falg = "1"
            }
        }
    }

    fun showhomequanxianDialog(context: Activity, liveRoomListener: LiveRoomListener) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_home_quanxian)
                .setOnClickListener(zyxd.fish.yidui.R.id.btn_sure) {
                    dialog?.dismiss()
                    liveRoomListener.exitLiveRoom()
                }.setCancelable(false).show()
    }

    fun showgiftgoldDialog(
        context: Activity,
        title: String,
        lifebtn: String,
        liveRoomListener: LiveRoomListener
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_close_live3).setOnClickListener(R.id.btn_close_dialog) {
            dialog?.dismiss()
        }.setText(R.id.tv_title, title).setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel) {
            liveRoomListener.openLiveRed()
            dialog?.dismiss()
        }.setText(zyxd.fish.yidui.R.id.btn_cancel, lifebtn).fromBottom(true).show()
    }

    /**
     * 退出房间dialog
     */
    fun showCloseDialog(context: Activity, title: String, lifebtn: String, rightbtn: String, liveRoomListener: LiveRoomListener) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_close_live).setOnClickListener(R.id.btn_close_dialog) {
            dialog?.dismiss()
        }.setText(R.id.tv_title, title).setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel) {
            liveRoomListener.openLiveRed()
            dialog?.dismiss()
        }.setText(zyxd.fish.yidui.R.id.btn_cancel, lifebtn).setOnClickListener(zyxd.fish.yidui.R.id.btn_sure) {
            liveRoomListener.exitLiveRoom()
            dialog?.dismiss()
        }.setText(zyxd.fish.yidui.R.id.btn_sure, rightbtn).fromBottom(true).show()
    }

    /**
     * 退出房间dialog
     */
    fun showCloseDialog(context: Activity, title: String, lifebtn: String, rightbtn: String) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_close_live).setOnClickListener(R.id.btn_close_dialog) {
            dialog?.dismiss()
        }.setText(R.id.tv_title, title).setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel) {
            dialog?.dismiss()
        }.setText(zyxd.fish.yidui.R.id.btn_cancel, lifebtn).setOnClickListener(zyxd.fish.yidui.R.id.btn_sure) {
            context.finish()
        }.setText(zyxd.fish.yidui.R.id.btn_sure, rightbtn).fromBottom(true).show()
    }

}
