package zyxd.fish.live.utils

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.callenia.baselibrary.dialog.AlertDialog
import com.gcssloop.widget.PagerGridLayoutManager
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.R
import zyxd.fish.live.event.Beauty
import zyxd.fish.live.event.LiveSet
import zyxd.fish.live.mvp.contract.FindContract

class DialogHelper2 : PagerGridLayoutManager.PageListener {

    private var dialog: AlertDialog? = null

    /**
     * 弹窗 - 在线筛选
     */
    fun showFilterOnlineUserDialog(context: Activity, listener: FindContract.View) {
        if (showDialog(context).not()) {
            return
        }

        // 性别
        var filterSex: Int
        filterSex = -1
        var filterOnlieTime = 1
        dialog = AlertDialog
            .Builder(context)
            .setContentView(R.layout.dialog_filter_online)
            .setCancelable(true)
            .setOnClickListener(R.id.btn_close_dialog) {
                // 关闭弹窗
                dialog?.dismiss()
            }
            .setOnClickListener(R.id.iv_sex_no_need) {
                filterSex = -1

                // 性别
                dialog?.getView<ImageView>(R.id.iv_sex_no_need)?.setImageResource(R.drawable.im_titlebg)
                dialog?.getView<ImageView>(R.id.iv_sex_woman)?.setImageResource(R.drawable.rank_btn2)
                dialog?.getView<ImageView>(R.id.iv_sex_man)?.setImageResource(R.drawable.rank_btn2)

                dialog?.getView<TextView>(R.id.tv_sex_no_need)?.setTextColor(context.resources.getColor(R.color.filter_text_one))
                dialog?.getView<TextView>(R.id.tv_sex_man)?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))
                dialog?.getView<TextView>(R.id.tv_sex_woman)?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))

            }
            .setOnClickListener(R.id.iv_sex_woman) {
                filterSex = 0
                // 性别
                dialog?.getView<ImageView>(R.id.iv_sex_no_need)?.setImageResource(R.drawable.rank_btn2)
                dialog?.getView<ImageView>(R.id.iv_sex_woman)?.setImageResource(R.drawable.im_titlebg)
                dialog?.getView<ImageView>(R.id.iv_sex_man)?.setImageResource(R.drawable.rank_btn2)

                dialog?.getView<TextView>(R.id.tv_sex_no_need)?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))
                dialog?.getView<TextView>(R.id.tv_sex_man)?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))
                dialog?.getView<TextView>(R.id.tv_sex_woman)?.setTextColor(context.resources.getColor(R.color.filter_text_one))
            }
            .setOnClickListener(R.id.iv_sex_man) {
                filterSex = 1
                // 性别
                dialog?.getView<ImageView>(R.id.iv_sex_no_need)?.setImageResource(R.drawable.rank_btn2)
                dialog?.getView<ImageView>(R.id.iv_sex_woman)?.setImageResource(R.drawable.rank_btn2)
                dialog?.getView<ImageView>(R.id.iv_sex_man)?.setImageResource(R.drawable.im_titlebg)

                dialog?.getView<TextView>(R.id.tv_sex_no_need)?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))
                dialog?.getView<TextView>(R.id.tv_sex_man)?.setTextColor(context.resources.getColor(R.color.filter_text_one))
                dialog?.getView<TextView>(R.id.tv_sex_woman)?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))
            }
            .setOnClickListener(R.id.iv_time_one) {
                filterOnlieTime = 1
                // 在线时间
                dialog?.getView<ImageView>(R.id.iv_time_one)?.setImageResource(R.drawable.im_titlebg)
                dialog?.getView<ImageView>(R.id.iv_time_two)?.setImageResource(R.drawable.rank_btn2)
                dialog?.getView<ImageView>(R.id.iv_time_three)?.setImageResource(R.drawable.rank_btn2)

                dialog?.getView<TextView>(R.id.tv_time_one)?.setTextColor(context.resources.getColor(R.color.filter_text_one))
                dialog?.getView<TextView>(R.id.tv_time_two)?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))
                dialog?.getView<TextView>(R.id.tv_time_three)?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))
            }
            .setOnClickListener(R.id.iv_time_two) {
                filterOnlieTime = 2
                // 在线时间
                dialog?.getView<ImageView>(R.id.iv_time_one)?.setImageResource(R.drawable.rank_btn2)
                dialog?.getView<ImageView>(R.id.iv_time_two)?.setImageResource(R.drawable.im_titlebg)
                dialog?.getView<ImageView>(R.id.iv_time_three)?.setImageResource(R.drawable.rank_btn2)

                dialog?.getView<TextView>(R.id.tv_time_one)?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))
                dialog?.getView<TextView>(R.id.tv_time_two)?.setTextColor(context.resources.getColor(R.color.filter_text_one))
                dialog?.getView<TextView>(R.id.tv_time_three)?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))
            }
            .setOnClickListener(R.id.iv_time_three) {
                filterOnlieTime = 3
                // 在线时间
                dialog?.getView<ImageView>(R.id.iv_time_one)?.setImageResource(R.drawable.rank_btn2)
                dialog?.getView<ImageView>(R.id.iv_time_two)?.setImageResource(R.drawable.rank_btn2)
                dialog?.getView<ImageView>(R.id.iv_time_three)?.setImageResource(R.drawable.im_titlebg)

                dialog?.getView<TextView>(R.id.tv_time_one)?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))
                dialog?.getView<TextView>(R.id.tv_time_two)?.setTextColor(context.resources.getColor(R.color.live_text_dialog_one))
                dialog?.getView<TextView>(R.id.tv_time_three)?.setTextColor(context.resources.getColor(R.color.filter_text_one))
            }
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_sure) {
                dialog?.dismiss()

                //执行搜索方法
                listener.startFilter(filterSex, filterOnlieTime)

            }
            .fullWidth()
            .location()
            .fromBottom(true)
            .show()
    }

    /**
     * 直播美颜重置弹窗
     */
    fun showBeauty_CZ(context: Activity) {
        if (showDialog(context).not()) {
            return
        }
        dialog = AlertDialog
            .Builder(context)
            .setContentView(R.layout.dialog_close_live)
            .setOnClickListener(R.id.btn_close_dialog) {
                // 关闭弹窗
                dialog?.dismiss()
            }
            .setText(
                R.id.tv_title, "重置后，所有的美颜选项将\n恢复默认认值"
            )
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel) {
                dialog?.dismiss()
            }
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_sure) {

                EventBus.getDefault().post(Beauty())
                dialog?.dismiss()

            }
            .fromBottom(true)
            .show()

        dialog?.getView<TextView>(zyxd.fish.yidui.R.id.btn_sure)?.text = "重置"
    }

    private var jxtag = false

    fun getJxtag(): Boolean {
        return jxtag
    }

    fun setJxtag(jxtag: Boolean) {
        this.jxtag = jxtag
    }


    fun showBeautyDialog2(context: Activity) {
        if (showDialog(context).not()) {
            return
        }
        dialog = AlertDialog
            .Builder(context)
            .setContentView(R.layout.dialog_live_camer)
            .setOnClickListener(R.id.lin_jx) {

                if (dialog?.getView<TextView>(R.id.jx_text)?.text == "镜像开") {
                    dialog?.getView<TextView>(R.id.jx_text)?.setText("镜像关")
                } else {
                    dialog?.getView<TextView>(R.id.jx_text)?.setText("镜像开")
                }
                EventBus.getDefault().post(LiveSet())

            }
            .setOnClickListener(R.id.lin_sxt, DialogHelper2ShowBeautyDialog2Closure2)
            .setCancelable(true)
            .fullWidth()
            .location()
            .fromBottom(true)
            .show()

    }
}
