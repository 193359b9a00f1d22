package zyxd.fish.live.utils

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.bean.VideoGiftPackInfo
import com.callenia.baselibrary.dialog.AlertDialog
import com.gcssloop.widget.PagerGridLayoutManager
import zyxd.fish.live.R
import zyxd.fish.live.adapter.RewardNewGiftAdapter
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.ui.activity.FirstNewMessageActivity
import zyxd.fish.live.ui.view.BaseView
import zyxd.fish.live.ui.view.RechargeCoinsDialog

object DialogHelper : PagerGridLayoutManager.PageListener {

    var dialog: AlertDialog? = null

    //去充值弹窗
    fun showRechargeQuestion(context: Activity) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.recharge_remind_dialog_view)
            .setOnClickListener(R.id.rechargeIKnow, View.OnClickListener {
                DialogHelper.dialog?.dismiss()
            })
            .show()

    }

    private fun resetDialog() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog?.dismiss()
            }
            dialog = null
        }
    }

    fun showRechargeConfirm(context: Activity, price: Int, callback: MsgCallback) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.recharge_pay_dialog)
            .setOnClickListener(R.id.rechargeAliPay, View.OnClickListener {
                callback.onUpdate(1)
                DialogHelper.dialog?.dismiss()

            })
            .setOnClickListener(R.id.rechargeWeChatPay, View.OnClickListener {
                callback.onUpdate(2)
                DialogHelper.dialog?.dismiss()
            })
            .setText(R.id.recharge_pay_coins, "购买金币：$price")
            .setCancelable(true)
            .show()
    }

    // 赠金提示弹窗
    fun showPresentCoinsDialog(context: Activity, title: String) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        var tip = title

        if (TextUtils.isEmpty(tip)) {
            tip = "赠送金币无法使用语音通话\n充值金币可无限制使用"
        }

        val dialog = RechargeCoinsDialog(context, tip)
        dialog
            .setCallback(object : BaseView.Callback {
                override fun confirm() {
                    if (!TextUtils.isEmpty(CommonSource.SOURCE)) {// 充值私信引导
                        if (CommonSource.SOURCE == CommonString.RECHARGE_MESSAGE) {
                            context.finish()
                            ActivitySkipUtil.startAnotherActivity(
                                context,
                                FirstNewMessageActivity::class.java,
                                ActivitySkipUtil.ANIM_DEFAULT
                            )
                        }
                    }
                }

                override fun cancel() {
                    dialog.dismiss()
                }
            })
        if (TextUtils.isEmpty(title)) {
            dialog.setTextSize(16f)
        }
        dialog.show()
    }

    //封禁提示弹窗
    fun showForbidView(context: Activity, msg: String) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_forbid_view)
            .setOnClickListener(R.id.forbidBt, View.OnClickListener {
                dialog?.dismiss()
                if (!context.isFinishing) {
                    context.finish()
                }
            })
            .show()
    }

    // 封禁提示弹窗
    fun showForbidViewTwo(context: Activity, msg: String) {
        DialogUtil.showWarning(context, msg)
    }

    // 开启定位权限弹窗
    fun openLocation(context: Activity, msgCallback: MsgCallback) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        val listener = object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                msgCallback.onUpdate(0)
            }
        }
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_open_permission)
            .setOnClickListener(R.id.openLocation, View.OnClickListener {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri: Uri = Uri.parse("package:" + context.packageName)
                intent.data = uri
                context.startActivityForResult(intent, 101)
                dialog?.dismiss()
                msgCallback.onUpdate(0)
            })
            .setCancelable(true)
            .setOnDismissListener(listener)
            .show()
    }

    // 删除动态确认弹窗
    fun deleteDynamic(context: Activity, callback: MsgCallback) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_close_live)
            .setOnClickListener(R.id.btn_close_dialog, View.OnClickListener {
                dialog?.dismiss()
            })
            .setText(R.id.tv_title, "确认删除这条动态吗？")
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel, View.OnClickListener {
                dialog?.dismiss()
                callback.onUpdate(0)
            })
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_sure, View.OnClickListener {
                dialog?.dismiss()
                callback.onUpdate(1)
            })
            .fromBottom(true)
            .show()
    }

    // 新人礼包弹窗
    fun showNewGift(context: Activity, giftPackInfo: VideoGiftPackInfo) {
        resetDialog()
        val adapter = RewardNewGiftAdapter(giftPackInfo.c)
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_new_gift_pack_view)
            .setOnClickListener(R.id.newGiftClose, View.OnClickListener {
                dialog?.dismiss()
                AppUtil.trackEvent(context, "click_Close_inNewcomerPack")
            })
            .setOnClickListener(R.id.newGiftPackIKnow, View.OnClickListener {
                dialog?.dismiss()
                AppUtil.trackEvent(context, "click_HappyAccept_inNewcomerPack")
            })
            .show()
        dialog?.getView<RecyclerView>(R.id.rvNewGift)?.apply {
            this.adapter = adapter
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL // 垂直排列
            this.layoutManager = layoutManager
        }
    }

    //形象设置等级提示弹窗
    fun showVisualLevelTip(context: Activity, callback: MsgCallback) {
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_visual_setting_view)
            .setOnClickListener(R.id.tvVisualSetting, View.OnClickListener {
                AppUtil.trackEvent(context, "click_GotItBT_InChargeSettingsPage")
                callback.onUpdate(1)
                dialog?.dismiss()
            })
            .show()

    }
    var isLogin: Boolean by Preference(CommonString.KEY_MOBILE_LOGIN, false) // 是否登录
    protected var account: String by Preference(CommonString.USER_MOBILE, "") // 账号

}
