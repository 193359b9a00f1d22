package zyxd.fish.live.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.callenia.baselibrary.bean.CashType
import com.callenia.baselibrary.dialog.AlertDialog
import com.gcssloop.widget.PagerGridLayoutManager
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.R
import zyxd.fish.live.callback.CallBackObj
import zyxd.fish.live.event.addmsg
import zyxd.fish.live.mvp.contract.PicContract
import zyxd.fish.live.mvp.contract.VideoContract
import zyxd.fish.live.mvp.contract.WalletContract
import zyxd.fish.live.ui.activity.LoginActivity
import zyxd.fish.live.ui.activity.remarkActivity

object DialogHelper : PagerGridLayoutManager.PageListener{
  private var dialog: AlertDialog? = null

    /**
     * 举报，备注，拉黑
     * @param blackStatus 黑名单状态
     */
    @SuppressLint("MissingInflatedId")
    fun showReportDialog(
        context: Activity, anchorId: Long, listener: CallBackObj,
        blackStatus: Int, name: String, avatar: String, userid: Long, remarkname: String
    ) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        val text = if(blackStatus == 0) {//当前身份不是黑名单，可拉黑操作，显示加黑文案
            context.getString(R.string.tv_add_blacklist)
        }else{
            context.getString(R.string.tv_remove_blacklist)
        }
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_report).setCancelable(true).fullWidth().location()
            .setText(R.id.tv_black_status, text)
            .setOnClickListener(
                R.id.btn_remark,
                View.OnClickListener {
                    dialog?.dismiss()
                    AppUtil.trackEvent(context, "click_RemarkNickname_InHP");
                    val intent = Intent(context, remarkActivity::class.java)
                    intent.putExtra("userid", userid.toString())
                    intent.putExtra("name", name)
                    intent.putExtra("remarkname", remarkname)
                    intent.putExtra("type", "1")
                    context.startActivity(intent)
                    context.finish()
                }).setOnClickListener(R.id.btn_report,
                View.OnClickListener {
                    dialog?.dismiss()
                    MFGT.gotoReportActivity(context, anchorId, name, avatar)
                }).setOnClickListener(R.id.btn_blacklist,
                BlacklistClickListener(
                    this,
                    blackStatus,
                    listener,
                    anchorId,
                    context
                )
            ).setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel,
                View.OnClickListener {
                    dialog?.dismiss()
                }).fromBottom(true)
            .show()

    }
    /**
     * 消息列表，置顶，删除，全部已读
     **/
    @SuppressLint("MissingInflatedId")
    fun showchat_itemDialog(
        context: Activity,
        anchorId: String,
        str: String,
        position: Int,
    ) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_chat_item).setCancelable(true).fullWidth().location()
            .setText(R.id.tv_top_new, str)
            .setOnClickListener(R.id.btn_top_new, View.OnClickListener {
                EventBus.getDefault().post(addmsg(anchorId))
                dialog?.dismiss()
            }).setOnClickListener(R.id.btn_delmsg,
                View.OnClickListener { dialog?.dismiss()
                    showChatDeleteDialog(context, position, "确定删除此信息吗")
            }).setOnClickListener(R.id.btn_allreadmsg,
                View.OnClickListener { dialog?.dismiss()
                    showChatallreadDialog(context, "标记全部消息已读后，消息提示会清除。确定标记全部消息为已读吗？")
                }).setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel,
                View.OnClickListener {
                    dialog?.dismiss()
                }).fromBottom(true)
            .show()

    }


    /**
     * 删除照片
     */
    @SuppressLint("MissingInflatedId")
    fun showDeletePicDialog(context: Activity?, listener: PicContract.View, position: Int) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_delete_pic).setCancelable(true).fullWidth()
            .location()
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel, View.OnClickListener {
                dialog?.dismiss()
            }).setOnClickListener(R.id.btn_delete,
                View.OnClickListener {
                    dialog?.dismiss()
                    listener.deletePic(position)
                }).fromBottom(true)
            .show()

    }

    /**
     * 删除视频
     */
    @SuppressLint("MissingInflatedId")
    fun showDeleteVideoDialog(
        context: Activity?,
        listener: VideoContract.View,
        position: Int
    ) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_delete_pic).setCancelable(true).fullWidth()
            .location()
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel, View.OnClickListener {
                dialog?.dismiss()
            }).setOnClickListener(R.id.btn_delete,
                View.OnClickListener {
                    dialog?.dismiss()
                    listener.deleteVideoCallback(position)
                }).fromBottom(true)
            .show()

    }

    /**
     * 放弃编辑
     */
    @SuppressLint("MissingInflatedId")
    fun showGiveUpEditDialog(context: Activity) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_no_edit).setCancelable(true)
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel, View.OnClickListener {
                dialog?.dismiss()
                context.finish()
            }).setOnClickListener(zyxd.fish.yidui.R.id.btn_sure,
                View.OnClickListener {
                    dialog?.dismiss()
                }).fromBottom(true)
            .show()
    }

    /**
     * 提现切换货币
     */
    @SuppressLint("MissingInflatedId", "UseKtx")
    fun showCashChangeDialog(
        context: Activity,
        moneyTypes: List<CashType>,
        listener: WalletContract.View
    ) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        val cbList = mutableListOf<CheckBox>()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_cash_change).setCancelable(true)
            .setOnClickListener(R.id.btn_close_dialog, View.OnClickListener {
                dialog?.dismiss()
            }).fromBottom(true)
            .show()
        with(cbList) {
            clear()
            add(dialog?.getView(R.id.check_rmb) ?: throw NullPointerException())
            add(dialog?.getView(R.id.check_tw) ?: throw NullPointerException())
            add(dialog?.getView(R.id.check_dollars) ?: throw NullPointerException())
            add(dialog?.getView(R.id.check_ma) ?: throw NullPointerException())
        }
        initViewClickListener(cbList, listener)
        moneyTypes.indices.forEach {
            when (it) {
                0 -> {
                    updateCashView(
                        layout = dialog?.getView(R.id.layout_rmb),
                        tv = dialog?.getView(R.id.tv_scale_rmb),
                        tvCode = dialog?.getView(R.id.tv_rmb_code),
                        tvMoneyName = dialog?.getView(R.id.tv_rmb_name),
                        ck = dialog?.getView(R.id.check_rmb),
                        moneyType = moneyTypes[it]
                    )
                    Log.i("moneyTypes0",moneyTypes[it].moneyName)
                }

                1 -> {
                    updateCashView(
                        layout = dialog?.getView(R.id.layout_tw),
                        tv = dialog?.getView(R.id.tv_scale_tw),
                        tvCode = dialog?.getView(R.id.tv_money_tw_code),
                        tvMoneyName = dialog?.getView(R.id.tv_tw_name),
                        ck = dialog?.getView(R.id.check_tw),
                        moneyType = moneyTypes[it]
                    )
                    Log.i("moneyTypes1",moneyTypes[it].moneyName)
                }

                2 -> {
                    updateCashView(
                        layout = dialog?.getView(R.id.layout_dollars),
                        tv = dialog?.getView(R.id.tv_scale_dollars),
                        tvCode = dialog?.getView(R.id.tv_dollars_code),
                        tvMoneyName = dialog?.getView(R.id.tv_dollars_name),
                        ck = dialog?.getView(R.id.check_dollars),
                        moneyType = moneyTypes[it]
                    )
                    Log.i("moneyTypes2",moneyTypes[it].moneyName)
                }

                3 -> {
                    updateCashView(
                        layout = dialog?.getView(R.id.layout_ma),
                        tv = dialog?.getView(R.id.tv_scale_ma),
                        tvCode = dialog?.getView(R.id.tv_ma_code),
                        tvMoneyName = dialog?.getView(R.id.tv_ma_name),
                        ck = dialog?.getView(R.id.check_ma),
                        moneyType = moneyTypes[it]
                    )
                    Log.i("moneyTypes3",moneyTypes[it].moneyName)
                }

            }
        }
    }

    /**
     * 监听检查框选择
     */
    private fun initViewClickListener(checks: MutableList<CheckBox>, listener: WalletContract.View) {
        for (i in checks.indices) {
            checks[i].setOnClickListener {
                updateCheckView(i, checks)
                listener.selectMoney(i)
            }

        }
    }

    /**
     * 初始化钱包信息UI
     */
    private fun updateCashView(
        layout: LinearLayout?,
        tv: TextView?,
        tvCode: TextView?,
        tvMoneyName: TextView?,
        ck: CheckBox?,
        moneyType: CashType
    ) {
        layout?.visibility = View.VISIBLE
        tv?.text = moneyType.scale
        tvMoneyName?.text = moneyType.moneyName
        tvCode?.text = moneyType.moneyCode
        ck?.isChecked = moneyType.isCheck
    }

    /**
     * 标识框选择
     */
    private fun updateCheckView(index: Int, checks: MutableList<CheckBox>) {
        for (i in checks.indices) {
            checks[i].isChecked = index == i
        }
    }


    private fun loginOut(context: Context) {
        setLogin(false)
        setAccount("")
        val intent = Intent(context, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    /**
     * 提现客服账号（Line、微信），可复制
     **/
    @SuppressLint("MissingInflatedId")
    fun showCashCustomDialog(
        context: Activity,
        line: String, wx: String, listener: WalletContract.View
    ) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()

        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_cash_custom)
            .setText(R.id.tv_line, line)
            .setText(R.id.tv_wx, wx)
            .setOnClickListener(R.id.btn_close_dialog,
                View.OnClickListener { dialog?.dismiss() })
            .setOnClickListener(R.id.btn_copy_line,
                View.OnClickListener {
                    dialog?.dismiss()
                    listener.copyCustomAccount(line)
                })
            .setOnClickListener(R.id.btn_copy_wx,
                View.OnClickListener {
                    dialog?.dismiss()
                    listener.copyCustomAccount(wx)
                }).setCancelable(true).fromBottom(true)
            .show()

    }

}
