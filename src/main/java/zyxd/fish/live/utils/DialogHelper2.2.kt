package zyxd.fish.live.utils

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.callenia.baselibrary.bean.OpenRedInfo
import com.callenia.baselibrary.dialog.AlertDialog
import com.gcssloop.widget.PagerGridLayoutManager
import zyxd.fish.live.R
import zyxd.fish.live.mvp.contract.LayerContract

class DialogHelper2 : PagerGridLayoutManager.PageListener {

    private var dialog: AlertDialog? = null
    fun showLiveRedDialog2(context: Activity, liveinfo: OpenRedInfo) {
        if (!showDialog(context)) return
        val title = if (TextUtils.isEmpty(liveinfo.title)) "" else liveinfo.title
        val content = if (TextUtils.isEmpty(liveinfo.content)) "" else liveinfo.content
        val content2 = if (TextUtils.isEmpty(liveinfo.content2)) "" else liveinfo.content2
        dialog = AlertDialog.Builder(context).setContentView(R.layout.activity_livered2_xml)
            .setText(R.id.red_title, title)
            .setText(R.id.red_content, content)
            .setText(R.id.red_content2, content2)
            .setText(R.id.red_num, liveinfo.num.toString())
            .setText(R.id.red_type, liveinfo.type)
            .setOnClickListener(R.id.red_close, object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog?.dismiss()
                }
            })
            .show()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

    }

    /**
     * 退出 弹框
     */
    fun showDealDialog(context: Activity, title: String) {
        if (!showDialog(context)) return
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_close_live)
            .setOnClickListener(R.id.btn_close_dialog, object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog?.dismiss()
                }
            })
            .setText(R.id.tv_title, title)
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel, object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog?.dismiss()
                }
            }).setOnClickListener(zyxd.fish.yidui.R.id.btn_sure, object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog?.dismiss()
                    context.finish()
                }
            }).fromBottom(true).show()
    }

    /**
     * 退出房间提示弹框
     */
    fun showCloseOneToOneRoom(
        context: Activity, title: String, title2: String,
        title3: String, listener: ExitRoomListener
    ) {
        if (!showDialog(context)) return
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_close_live)
            .setOnClickListener(R.id.btn_close_dialog, object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog?.dismiss()
                }
            })
            .setText(R.id.tv_title, title)
            .setText(zyxd.fish.yidui.R.id.btn_cancel, title2)
            .setText(zyxd.fish.yidui.R.id.btn_sure, title3)
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel, object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog?.dismiss()
                }
            }).setOnClickListener(zyxd.fish.yidui.R.id.btn_sure, object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog?.dismiss()
                    listener.sureExitRoom()
                }
            }).fromBottom(true).show()
    }

    /**
     * 房间成员设置弹框
     */
    fun showAnchorSettingDialog(context: Activity, isAnchor: Boolean, view: LayerContract.View) {
        if (!showDialog(context)) return
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_set_user_status)
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel, object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog?.dismiss()
                }
            }).setOnClickListener(R.id.btn_set_admin, object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog?.dismiss()
                    view.setRoomManager(1)
                }
            }).setOnClickListener(R.id.btn_kick_room, object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog?.dismiss()
                    view.setRoomManager(2)
                }
            }).setOnClickListener(R.id.btn_stop_speak, object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog?.dismiss()
                    view.setRoomManager(3)
                }
            }).setOnClickListener(R.id.btn_admin_manage, DialogHelper2ShowAnchorSettingDialogClosure5(view))
            .setOnClickListener(R.id.btn_kick_user_manage, DialogHelper2ShowAnchorSettingDialogClosure6(view))
            .setOnClickListener(R.id.btn_stop_speak_manage, DialogHelper2ShowAnchorSettingDialogClosure7(view))
            .fromBottom(true).setCancelable(true).fullWidth().location().show()
        if (!isAnchor) {
            (dialog?.getView(R.id.btn_set_admin) as RelativeLayout?)?.setVisibility(View.GONE)
            (dialog?.getView(R.id.btn_admin_manage) as RelativeLayout?)?.setVisibility(View.GONE)
            (dialog?.getView(R.id.btn_kick_user_manage) as RelativeLayout?)?.setVisibility(View.GONE)
            (dialog?.getView(R.id.btn_stop_speak_manage) as RelativeLayout?)?.setVisibility(
                View.GONE
            )
        }
    }
}
