package zyxd.fish.live.utils

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.callenia.baselibrary.dialog.AlertDialog
import com.gcssloop.widget.PagerGridLayoutManager
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.imageResource
import zyxd.fish.live.R
import zyxd.fish.live.event.Beauty
import zyxd.fish.live.mvp.contract.FindContract

/**
 * 所有弹窗或者提示
 */
class   DialogHelper : PagerGridLayoutManager.PageListener {


    internal var dialog: AlertDialog? = null

    fun showNoGoldDialog(context: Activity, hint: String) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_no_gold)


                .setText(R.id.tv_hint, hint)
                .setCancelable(true)
                .setOnClickListener(R.id.btn_close_dialog) { dialog?.dismiss() }
                .setOnClickListener(R.id.btn_cancel) { dialog?.dismiss() }
                .setOnClickListener(R.id.btn_sure) {
                    dialog?.dismiss()
                    MFGT.gotoEtcActivity(context)
                    val map: MutableMap<String, Any> = HashMap()
                    map["num"] = "1"
                    MobclickAgent.onEventObject(context, "click_RechargeBT_inNotSufficientPopUp", map)
                }.fromBottom(true)
                .show()
    }

    fun showFilterOnlineUserDialog(context: Activity, listener: FindContract.View) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        var sexFlag = -1
        var onlineTime = 1
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_filter_online)
            .setCancelable(true)
            .setOnClickListener(R.id.btn_close_dialog) { dialog?.dismiss() }
            .setOnClickListener(R.id.iv_sex_no_need) {
                sexFlag = -1
                dialog?.let { 
                    it.getView<ImageView>(R.id.iv_sex_no_need)?.let { iv: ImageView? -> 
                        iv?.imageResource = R.drawable.im_titlebg
                    }
                }
                dialog?.let {
                    it.getView<ImageView>(R.id.iv_sex_woman)?.let { iv: ImageView? ->
                        iv?.imageResource = R.drawable.rank_btn2
                    }
                }
                dialog?.let {
                    it.getView<ImageView>(R.id.iv_sex_man)?.let { iv: ImageView? ->
                        iv?.imageResource = R.drawable.rank_btn2
                    }
                }

                dialog?.let {
                    it.getView<TextView>(R.id.tv_sex_no_need)?.let {
                            iv: TextView? ->
                        iv?.setTextColor(context.resources.getColor(R.color.filter_text_one))
                    }
                }
                dialog?.let {
                    it.getView<TextView>(R.id.tv_sex_man)?.let {
                            iv: TextView? ->
                        iv?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))
                    }
                }
                dialog?.let {
                    it.getView<TextView>(R.id.tv_sex_woman)?.let {
                            iv: TextView? ->
                        iv?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))
                    }
                }

            }.setOnClickListener(R.id.iv_sex_woman) {
                sexFlag = 0
                dialog?.let {
                    it.getView<ImageView>(R.id.iv_sex_no_need)?.let { iv: ImageView? ->
                        iv?.imageResource = R.drawable.rank_btn2
                    }
                }
                dialog?.let {
                    it.getView<ImageView>(R.id.iv_sex_woman)?.let { iv: ImageView? ->
                        iv?.imageResource = R.drawable.im_titlebg
                    }
                }
                dialog?.let {
                    it.getView<ImageView>(R.id.iv_sex_man)?.let { iv: ImageView? ->
                        iv?.imageResource = R.drawable.rank_btn2
                    }
                }

                dialog?.let {
                    it.getView<TextView>(R.id.tv_sex_no_need)?.let {
                            iv: TextView? ->
                        iv?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))
                    }
                }
                dialog?.let {
                    it.getView<TextView>(R.id.tv_sex_man)?.let {
                            iv: TextView? ->
                        iv?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))
                    }
                }
                dialog?.let {
                    it.getView<TextView>(R.id.tv_sex_woman)?.let {
                            iv: TextView? ->
                        iv?.setTextColor(context.resources.getColor(R.color.filter_text_one))
                    }
                }
            }.setOnClickListener(R.id.iv_sex_man) {
                sexFlag = 1
                dialog?.let {
                    it.getView<ImageView>(R.id.iv_sex_no_need)?.let { iv: ImageView? ->
                        iv?.imageResource = R.drawable.rank_btn2
                    }
                }
                dialog?.let {
                    it.getView<ImageView>(R.id.iv_sex_woman)?.let { iv: ImageView? ->
                        iv?.imageResource = R.drawable.rank_btn2
                    }
                }
                dialog?.let {
                    it.getView<ImageView>(R.id.iv_sex_man)?.let { iv: ImageView? ->
                        iv?.imageResource = R.drawable.im_titlebg
                    }
                }

                dialog?.let {
                    it.getView<TextView>(R.id.tv_sex_no_need)?.let {
                            iv: TextView? ->
                        iv?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))
                    }
                }
                dialog?.let {
                    it.getView<TextView>(R.id.tv_sex_man)?.let {
                            iv: TextView? ->
                        iv?.setTextColor(context.resources.getColor(R.color.filter_text_one))
                    }
                }
                dialog?.let {
                    it.getView<TextView>(R.id.tv_sex_woman)?.let {
                            iv: TextView? ->
                        iv?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))

                    }
                }
            }
            .setOnClickListener(R.id.iv_time_one) {
                onlineTime = 1
                dialog?.let {
                    it.getView<ImageView>(R.id.iv_time_one)?.let { iv: ImageView? ->
                        iv?.imageResource = R.drawable.im_titlebg
                    }
                }
                dialog?.let {
                    it.getView<ImageView>(R.id.iv_time_two)?.let { iv: ImageView? ->
                        iv?.imageResource = R.drawable.rank_btn2
                    }
                }
                dialog?.let {
                    it.getView<ImageView>(R.id.iv_time_three)?.let { iv: ImageView? ->
                        iv?.imageResource = R.drawable.rank_btn2
                    }

                }
                dialog?.let {
                    it.getView<TextView>(R.id.tv_time_one)?.let {
                            iv: TextView? ->
                        iv?.setTextColor(context.resources.getColor(R.color.filter_text_one))
                    }
                }
                dialog?.let {
                    it.getView<TextView>(R.id.tv_time_two)?.let {
                            iv: TextView? ->
                        iv?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))
                    }
                }
                dialog?.let {
                    it.getView<TextView>(R.id.tv_time_three)?.let {
                            iv: TextView? ->
                        iv?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))

                    }
                }
            }
            .setOnClickListener(R.id.iv_time_two) {
                onlineTime = 2
                dialog?.let {
                    it.getView<ImageView>(R.id.iv_time_one)?.let { iv: ImageView? ->
                        iv?.imageResource = R.drawable.rank_btn2

                    }
                }
                dialog?.let {
                    it.getView<ImageView>(R.id.iv_time_two)?.let { iv: ImageView? ->
                        iv?.imageResource = R.drawable.im_titlebg
                    }
                }
                dialog?.let {
                    it.getView<ImageView>(R.id.iv_time_three)?.let { iv: ImageView? ->
                        iv?.imageResource = R.drawable.rank_btn2

                    }
                }



                dialog?.let {
                    it.getView<TextView>(R.id.tv_time_one)?.let {
                            iv: TextView? ->
                        iv?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))
                    }
                }
                dialog?.let {
                    it.getView<TextView>(R.id.tv_time_two)?.let {
                            iv: TextView? ->
                        iv?.setTextColor(context.resources.getColor(R.color.filter_text_one))

                    }
                }
                dialog?.let {
                    it.getView<TextView>(R.id.tv_time_three)?.let {
                            iv: TextView? ->
                        iv?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))

                    }
                }
            }
            .setOnClickListener(R.id.iv_time_three) {
                onlineTime = 3
                dialog?.let {
                    it.getView<ImageView>(R.id.iv_time_one)?.let { iv: ImageView? ->
                        iv?.imageResource = R.drawable.rank_btn2

                    }
                }
                dialog?.let {
                    it.getView<ImageView>(R.id.iv_time_two)?.let { iv: ImageView? ->
                        iv?.imageResource = R.drawable.rank_btn2

                    }
                }
                dialog?.let {
                    it.getView<ImageView>(R.id.iv_time_three)?.let { iv: ImageView? ->
                        iv?.imageResource = R.drawable.im_titlebg

                    }
                }



                dialog?.let {
                    it.getView<TextView>(R.id.tv_time_one)?.let {
                            iv: TextView? ->
                        iv?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))

                    }
                }
                dialog?.let {
                    it.getView<TextView>(R.id.tv_time_two)?.let {
                            iv: TextView? ->
                        iv?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))

                    }
                }
                dialog?.let {
                    it.getView<TextView>(R.id.tv_time_three)?.let {
                            iv: TextView? ->
                        iv?.setTextColor(context.resources.getColor(R.color.filter_text_one))

                    }
                }
            }
            .setOnClickListener(R.id.btn_sure) {
                dialog?.dismiss()
                listener.startFilter(sexFlag, onlineTime)
            }.fullWidth()
            //从底部弹出
            .location().fromBottom(true).show()
    }

    var jxtag = false

    fun showBeauty_CZ(context: Activity) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_close_live)
                .setOnClickListener(R.id.btn_close_dialog) { dialog?.dismiss() }
                .setText(R.id.tv_title, "重置后，所有的美颜选项将\n恢复默认认值")
                .setOnClickListener(R.id.btn_cancel) { dialog?.dismiss() }
                .setOnClickListener(R.id.btn_sure) {
                    EventBus.getDefault().post(Beauty())
                    dialog?.dismiss()
                }.fromBottom(true)
                .show()
        dialog?.getView<TextView>(R.id.btn_sure)?.text="重置"
    }


}
