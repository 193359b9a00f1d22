package zyxd.fish.live.utils

import android.app.Activity
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.callenia.baselibrary.bean.LiveInfo
import com.callenia.baselibrary.dialog.AlertDialog
import com.gcssloop.widget.PagerGridLayoutManager
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.R
import zyxd.fish.live.event.chatDelete

class DialogHelper2 : PagerGridLayoutManager.PageListener {

    // 8秒倒计时：更新关闭按钮的秒数，剩余1秒时关闭弹窗
    val timer: CountDownTimer = object : CountDownTimer(1000 * 8, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val l = millisUntilFinished / 1000
            dialog?.let {
                val tv: TextView? = dialog?.getView(R.id.cancel)
                tv?.let { t ->
                    t.text = "关闭 ($l)"
                }
            }
            if (l <= 1) {
                if (dialog != null) {
                    try {
                        if (dialog!!.isShowing) {
                            dialog?.dismiss()
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }

        override fun onFinish() {

        }
    }.start()
    private var mLayoutManager: PagerGridLayoutManager? = null
    private var dialog: AlertDialog? = null

    fun getDialog(): AlertDialog? = dialog

    private var jxtag = true
    private var isLogin by Preference("login_status", false)

    fun dismiss() {
        dialog?.apply {
            if (dialog != null) {
                dialog?.dismiss()
            }
        }
    }


    /**
     * 显示退出直播间dialog
     */
    fun showCloseLiveDialog(
        context: Activity,
        playUrl: String,
        liveRoomListener: LiveRoomListener
    ) {
        if (!AppUtil.isActivityRunning(context)) return
        dialog?.apply {
            if (dialog!!.isShowing) {
                dialog?.dismiss()
            }
        }
        var string = context.getString(R.string.tv_sure_close_live)
        if (!TextUtils.isEmpty(playUrl)) {
            string = context.getString(R.string.tv_is_close_live)
        }
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_close_live)
            .setOnClickListener(R.id.btn_close_dialog, View.OnClickListener {
                dialog?.dismiss()
            })
            .setText(R.id.tv_title, string)
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel, View.OnClickListener {
                dialog?.dismiss()
            })
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_sure, View.OnClickListener {
                liveRoomListener.exitLiveRoom()
                dialog?.dismiss()
            }).fromBottom(true)
            .show()
    }

    private fun resetDialog() {
        dialog?.apply {
            if (dialog!!.isShowing) {
                dialog?.dismiss()
            }
            dialog = null
        }
    }


    /**
     * 直播间红包
     */
    fun showgiftgoldDialog(context: Activity, title: String, lifebtn: String, liveRoomListener: LiveRoomListener) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()

        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_close_live3)
            .setOnClickListener(R.id.btn_close_dialog, View.OnClickListener {
                dialog?.dismiss()
            })
            .setText(R.id.tv_title, title)
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel, View.OnClickListener {
                liveRoomListener.openLiveRed()
                dialog?.dismiss()
            })
            .setText(zyxd.fish.yidui.R.id.btn_cancel, lifebtn)
            .fromBottom(true)
            .show()
    }

    fun showCloseDialog(context: Activity, title: String, lifebtn: String, rightbtn: String,autoClose:Boolean) {
        if (!showDialog(context)) return
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_close_live)
            .setOnClickListener(R.id.btn_close_dialog, View.OnClickListener {
                dialog?.dismiss()
            })
            .setText(R.id.tv_title, title)
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel, View.OnClickListener {
                dialog?.dismiss()
            })
            .setText(zyxd.fish.yidui.R.id.btn_cancel, lifebtn)
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_sure, View.OnClickListener {
                if (autoClose) {
                    dialog?.dismiss()
                }
                MFGT.gotoEtcActivity(context)
            })
            .setText(zyxd.fish.yidui.R.id.btn_sure, rightbtn)
            .fromBottom(true)
            .show()
    }



    fun showCloseDialog(
        context: Activity,
        title: String,
        lifebtn: String,
        rightbtn: String
    ) {
        if (!showDialog(context)) return
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_close_live)
            .setOnClickListener(R.id.btn_close_dialog, View.OnClickListener {
                dialog?.dismiss()
            })
            .setText(R.id.tv_title, title)
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel, View.OnClickListener {
                dialog?.dismiss()
            })
            .setText(zyxd.fish.yidui.R.id.btn_cancel, lifebtn)
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_sure, DialogHelper2ShowCloseDialogClosure6(context))
            .setText(zyxd.fish.yidui.R.id.btn_sure, rightbtn)
            .fromBottom(true)
            .show()
    }

    /**
     * 聊天删除
     */
    fun showChatDeleteDialog(
        context: Activity,
        item: Int,
        str: String
    ) {
        if (!showDialog(context)) return
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_close_live)
            .setText(R.id.tv_title, str)
            .setOnClickListener(R.id.btn_close_dialog, View.OnClickListener {
                dialog?.dismiss()
            })
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel, View.OnClickListener {
                dialog?.dismiss()
            })
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_sure, View.OnClickListener {
                EventBus.getDefault().post(chatDelete(item))
                dialog?.dismiss()
            }).fromBottom(true)
            .show()
    }

    fun showCallSound(context: Activity) {
        if (!showDialog(context)) return
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_call_sound)
            .setOnClickListener(R.id.btn_close_dialog, View.OnClickListener {
                dialog?.dismiss()
            })
            .setOnClickListener(R.id.cancel, View.OnClickListener {
                timer.cancel()
                dialog?.dismiss()
            })
            .show()
        timer.start()
    }

    fun showCallSound2(context: Activity) {
        if (!showDialog(context)) return
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_call_sound2)
            .setOnClickListener(R.id.btn_close_dialog, View.OnClickListener {
                dialog?.dismiss()
            })
            .setOnClickListener(R.id.cancel, View.OnClickListener {
                dialog?.dismiss()
                timer.cancel()
            })
            .show()
        timer.start()
    }

    /**
     * 关闭并清除当前弹窗，返回 Activity 是否仍在运行
     */
    private fun showDialog(context: Activity): Boolean {
        try {
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    dialog?.dismiss()
                }
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!AppUtil.isActivityRunning(context)) {
            return false
        }
        return true
    }

    fun showCallSound3(context: Activity) {
        if (!showDialog(context)) return
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_call_sound3)
            .setOnClickListener(R.id.btn_close_dialog, View.OnClickListener {
                dialog?.dismiss()
            })
            .setOnClickListener(R.id.cancel, View.OnClickListener {
                timer.cancel()
                dialog?.dismiss()
            })
            .show()
        timer.start()
    }

    fun showShareChatDialog(context: Activity, title: String, content: String) {
        if (!showDialog(context)) return
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_close_sharered)
            .setOnClickListener(R.id.btn_close_dialog, View.OnClickListener {
                dialog?.dismiss()
            })
            .setText(R.id.tv_title, title)
            .setText(R.id.tv_content, content)
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_sure, View.OnClickListener {
                dialog?.dismiss()
            })
            .show()
    }

    fun showLiveRedDialog(context: Activity, liveinfo: LiveInfo?, liveRoomListener: LiveRoomListener) {
        if (!showDialog(context)) return
        val s = if (!TextUtils.isEmpty(liveinfo!!.a1.a)) liveinfo.a1.a else ""
        val s1 = if (!TextUtils.isEmpty(liveinfo.a1.b)) liveinfo.a1.b else ""
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.activity_livered_xml)
            .setText(R.id.red_title, s)
            .setText(R.id.red_content, s1)
            .setOnClickListener(R.id.red_close, View.OnClickListener {
                dialog?.dismiss()
            })
            .setOnClickListener(R.id.red_open, DialogHelper2ShowLiveRedDialogClosure2(liveRoomListener))
            .show()
        dialog?.window?.setLayout(-1, -1)
    }

}
