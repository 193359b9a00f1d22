package zyxd.fish.live.utils

import android.app.Activity
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.callenia.baselibrary.dialog.AlertDialog
import com.gcssloop.widget.PagerGridLayoutManager
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.R
import zyxd.fish.live.event.Opengift
import zyxd.fish.live.event.allread
import zyxd.fish.live.event.chatDelete
import zyxd.fish.live.mvp.contract.LayerContract
import zyxd.fish.yidui.R.id as YiduiViewIds

class DialogHelper private constructor() : PagerGridLayoutManager.PageListener {
    internal var dialog: AlertDialog? = null
    val timer: CountDownTimer

    /**
     * 退出当前直播间的二次确认2
     */
    fun showCloseDialog2(
        context: Activity,
        title: String,
        lifebtn: String,
        rightbtn: String
    ) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        if (lifebtn.equals("送礼物")) {
            dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_close_live2)
                .setOnClickListener(R.id.btn_close_dialog, object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (null != dialog) dialog!!.dismiss()
                    }
                })
                .setText(R.id.tv_title, title)
                .setOnClickListener(YiduiViewIds.btn_cancel, object : View.OnClickListener {
                    override fun onClick(v: View) {

                        EventBus.getDefault().post(Opengift())
                        if (null != dialog) dialog!!.dismiss()
                    }
                })
                .setText(YiduiViewIds.btn_cancel, lifebtn)
                .setOnClickListener(YiduiViewIds.btn_sure, object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (null != dialog) dialog!!.dismiss()
                    }
                })
                .setText(YiduiViewIds.btn_sure, rightbtn)
                .fromBottom(true)
                .show().also {
                    dialog = it
                }
            (dialog?.getView<View>(YiduiViewIds.btn_cancel) as TextView?)?.setTextColor(
                Color.parseColor(
                    "#6E3AF9"
                )
            )
            (dialog?.getView<View>(YiduiViewIds.btn_sure) as TextView?)?.setTextColor(
                Color.parseColor(
                    "#6E3AF9"
                )
            )
            dialog?.setCancelable(true)

        } else {


            dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_close_live)
                .setOnClickListener(R.id.btn_close_dialog, object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (null != dialog) dialog!!.dismiss()
                    }
                })
                .setText(R.id.tv_title, title)
                .setOnClickListener(YiduiViewIds.btn_cancel, object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (null != dialog) dialog!!.dismiss()
                        context.finish()
                    }
                })
                .setText(YiduiViewIds.btn_cancel, lifebtn)
                .setOnClickListener(YiduiViewIds.btn_sure, FinishClickListener(context))
                .setText(YiduiViewIds.btn_sure, rightbtn)
                .fromBottom(true)
                .show()

        }

    }

    fun showChatDeleteDialog(
        context: Activity,
        item: Int,
        str: String
    ) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_close_live)
            .setText(R.id.tv_title, str)
            .setOnClickListener(R.id.btn_close_dialog, object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (null != dialog) dialog!!.dismiss()
                }
            })
            .setOnClickListener(YiduiViewIds.btn_cancel, object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (null != dialog) dialog!!.dismiss()
                }
            })
            .setOnClickListener(YiduiViewIds.btn_sure, object : View.OnClickListener {
                override fun onClick(v: View) {
                    EventBus.getDefault().post(chatDelete(item))
                    if (null != dialog) dialog!!.dismiss()
                }
            })
            .fromBottom(true)
            .show()
    }

    fun showChatallreadDialog(
        context: Activity,
        str: String
    ) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_close_live)
            .setText(R.id.tv_title, str)
            .setOnClickListener(R.id.btn_close_dialog, object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (null != dialog) dialog!!.dismiss()
                }
            })
            .setOnClickListener(YiduiViewIds.btn_cancel, object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (null != dialog) dialog!!.dismiss()
                }
            })
            .setOnClickListener(YiduiViewIds.btn_sure, object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (null != dialog) dialog!!.dismiss()
                    EventBus.getDefault().post(allread())
                }
            })
            .fromBottom(true)
            .show()
    }
    private class FinishClickListener internal constructor(private val activity: Activity) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            // 防重复点击
            val clickTime = System.currentTimeMillis()
            if (clickTime - lastClickTime > 1000) { // 小于1秒视为无效
                LayerHelper.leaveChannel()
                activity.finish()
            }
            lastClickTime = clickTime
        }

    }

    /**
     * 分享内容二次确认
     */
    fun showShareChatDialog(context: Activity, title: String, content: String) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()

        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_close_sharered)
            .setOnClickListener(R.id.btn_close_dialog, object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (null != dialog) dialog!!.dismiss()
                }
            })
            .setText(R.id.tv_title, title)
            .setText(R.id.tv_content, content)
            .setOnClickListener(YiduiViewIds.btn_sure, object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (null != dialog) dialog!!.dismiss()
                }
            })
            .show()
    }

    /**
     * 交易二次确认
     */
    fun showDealDialog(context: Activity, title: String) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_close_live)
            .setOnClickListener(R.id.btn_close_dialog, object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (null != dialog) dialog!!.dismiss()
                }
            })
            .setText(R.id.tv_title, title)
            .setOnClickListener(YiduiViewIds.btn_cancel, object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (null != dialog) dialog!!.dismiss()
                }
            })
            .setOnClickListener(YiduiViewIds.btn_sure, object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (null != dialog) dialog!!.dismiss()
                    context.finish()
                }
            })
            .fromBottom(true)
            .show()
    }

    /**
     * 主播设置
     */
    fun showAnchorSettingDialog(
        context: Activity,
        isAnchor: Boolean,
        view: LayerContract.View
    ) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_set_user_status)
            .setOnClickListener(YiduiViewIds.btn_cancel, object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (null != dialog) dialog!!.dismiss()
                }
            })
            .setOnClickListener(R.id.btn_set_admin, object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (null != dialog) dialog!!.dismiss()
                    view.setRoomManager(1)
                }
            })
            .setOnClickListener(R.id.btn_kick_room, object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (null != dialog) dialog!!.dismiss()
                    view.setRoomManager(2)
                }
            })
            .setOnClickListener(R.id.btn_stop_speak, object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (null != dialog) dialog!!.dismiss()
                    view.setRoomManager(3)
                }
            })
            .setOnClickListener(
                R.id.btn_admin_manage,
                AdminManageClickListener(view)
            )
            .setOnClickListener(
                R.id.btn_kick_user_manage,
                KickUserClickListener(view)
            )
            .setOnClickListener(
                R.id.btn_stop_speak_manage,
                StopSpeakManageClickListener(view)
            )
            .fromBottom(true).setCancelable(true).fullWidth().location().show()
        if (!isAnchor) {
            if (dialog != null) {
                val tv_admin =
                    dialog!!.getView<View>(R.id.btn_set_admin) as RelativeLayout?
                tv_admin?.visibility = View.GONE
            }
            if (dialog != null) {
                val btn_admin_manage =
                    dialog!!.getView<View>(R.id.btn_admin_manage) as RelativeLayout?
                btn_admin_manage?.visibility = View.GONE
            }
            if (dialog != null) {
                val btn_kick_user_manage =
                    dialog!!.getView<View>(R.id.btn_kick_user_manage) as RelativeLayout?
                btn_kick_user_manage?.visibility = View.GONE
            }
            if (dialog != null) {
                val btn_stop_speak_manage =
                    dialog!!.getView<View>(R.id.btn_stop_speak_manage) as RelativeLayout?
                btn_stop_speak_manage?.visibility = View.GONE
            }
        }
    }

    override fun onPageSizeChanged(
        pageSize: Int,
        spanSize: Int
    ) {
        timer.start()
    }

    override fun onPageScrollStateChanged(pageState: Int) {
        when (pageState) {
            PagerGridLayoutManager.PAGE_SCROLL_STATE_IDLE -> if (timer != null) {
                timer.onFinish()
            }
            PagerGridLayoutManager.PAGE_SCROLL_STATE_DRAGGING -> if (timer != null) {
                timer.cancel()
            }
            PagerGridLayoutManager.PAGE_SCROLL_STATE_SETTLING -> if (timer != null) {
                timer.onFinish()
            }
        }
    }

}
