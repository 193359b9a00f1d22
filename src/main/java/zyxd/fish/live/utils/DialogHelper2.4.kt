package zyxd.fish.live.utils

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.dialog.AlertDialog
import com.gcssloop.widget.PagerGridLayoutManager
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.backgroundResource
import zyxd.fish.live.R
import zyxd.fish.live.mvp.contract.LayerContract

class DialogHelper2 : PagerGridLayoutManager.PageListener {
    private var dialog: AlertDialog? = null

    fun showInfoDialog(context: Activity, userInfo: UserInfo, userId: Long, view: FollowView) {
        if (!showDialog(context)) {
            return
        }
        val isFollow: String = if (userInfo.z == 0) {
            context.getString(R.string.tv_one_key_follow)
        } else {
            context.getString(R.string.tv_is_follow)
        }
        dialog = AlertDialog.Builder(context)
                .setContentView(R.layout.dialog_anchor_info)
                .setText(zyxd.fish.yidui.R.id.tv_anchor_nick, userInfo.a)
                .setText(R.id.anchor_age, userInfo.c.toString())
                .setText(R.id.tv_anchor_id, "ID:$userId")
                .setText(R.id.tv_sign, userInfo.e)   //个性签名
                .setText(R.id.tv_anchor_level, "lv." + userInfo.d.toString())
                .setText(zyxd.fish.yidui.R.id.tv_fans_num, userInfo.g.toString())
                .setText(zyxd.fish.yidui.R.id.tv_follow_num, userInfo.h.toString())
                .setText(R.id.tv_send_gold_num, MathUtils().numToStr(userInfo.j))
                .setText(zyxd.fish.yidui.R.id.tv_get_diamond_num, MathUtils().numToStr(userInfo.k))
                .setText(R.id.tv_follow_status, isFollow)
                .setOnClickListener(zyxd.fish.yidui.R.id.iv_anchor_avatar, View.OnClickListener {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                    MFGT.gotoUserInfoActivity(context, userId)
                })
                .setOnClickListener(zyxd.fish.yidui.R.id.layout_report, DialogHelper2ShowInfoDialogClosure2)
                .setOnClickListener(zyxd.fish.yidui.R.id.btn_follow, View.OnClickListener {
                    if (userInfo.z == 0) {
                        view.followOther(userId)
                        if (dialog != null) {
                            dialog!!.dismiss()
                        }
                    }
                })
                .setOnClickListener(R.id.btn_close, View.OnClickListener {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                })
                .setOnDismissListener(DialogInterface.OnDismissListener {
                    if (dialog != null) {
                        val ivAnimation = dialog!!.getView(R.id.iv_avatar_anim) as ImageView?
                        if (ivAnimation != null) {
                            val avatarDrawable = ivAnimation.background
                        }
                    }
                    if (dialog != null) {
                        val ivAnimation = dialog!!.getView(R.id.iv_avatar_anim) as ImageView?
                        ivAnimation?.clearAnimation()
                    }
                })
                .setCancelable(true)
                .fullWidth()
                .location()
                .fromBottom(true)
                .show()

        //      图片
        ImageLoader.loadCircle(context, userInfo.l, if (dialog == null) null else dialog!!.getView(zyxd.fish.yidui.R.id.iv_anchor_avatar) as ImageView?)
        //等级点亮的背景
        val layout = if (dialog == null) null else dialog!!.getView(R.id.layout_level) as LinearLayout?
        val lvImg = context.resources.getIdentifier("lv_" + userInfo.d, "mipmap", context.packageName)
        val highLvImg: Int = if (userInfo.d >= 38 && userInfo.d < 41) {
            context.resources.getIdentifier("lv_38", "mipmap", context.packageName)
        } else if (userInfo.d >= 41 && userInfo.d < 51) {
            context.resources.getIdentifier("lv_41", "mipmap", context.packageName)
        } else if (userInfo.d >= 51 && userInfo.d < 61) {
            context.resources.getIdentifier("lv_51", "mipmap", context.packageName)
        } else if (userInfo.d >= 61) {
            context.resources.getIdentifier("lv_61", "mipmap", context.packageName)
        } else {
            context.resources.getIdentifier("lv_" + userInfo.d, "mipmap", context.packageName)
        }
        if (layout != null) {
            layout.backgroundResource = highLvImg
        }

        val avatarAddr = if (dialog == null) null else dialog!!.getView(R.id.tv_user_location) as TextView?
        if (avatarAddr != null) {
            avatarAddr.text = userInfo.i
        }
        if (dialog != null) {
            dialog!!.setText(R.id.tv_anchor_level, userInfo.v.toString())
        }
        if (dialog != null) {
            dialog!!.setText(R.id.tv_anchor_level_two, userInfo.v.toString())
        }


        if (userInfo.b == 0) {
            if (dialog != null) {
                val layoutSex = dialog!!.getView(R.id.layout_sex) as LinearLayout?
                layoutSex?.setBackgroundResource(R.mipmap.anchor_sex_woman_bg)
            }
            if (dialog != null) {
                val ivSex = dialog!!.getView(R.id.iv_anchor_sex) as ImageView?
                ivSex?.setImageResource(R.mipmap.anchor_sex_woman)
            }
        } else {
            if (dialog != null) {
                val layoutSex = dialog!!.getView(R.id.layout_sex) as LinearLayout?
                layoutSex?.setBackgroundResource(R.mipmap.anchor_sex_man_bg)
            }
            if (dialog != null) {
                val ivSex = dialog!!.getView(R.id.iv_anchor_sex) as ImageView?
                ivSex?.setImageResource(R.mipmap.anchor_sex_man)
            }
        }
        if (dialog != null) {
            val reportBtn = dialog!!.getView(zyxd.fish.yidui.R.id.layout_report) as LinearLayout?
            reportBtn?.visibility = View.VISIBLE //显示举报按钮
        }

        if (dialog != null) {
            val managerLayout = dialog!!.getView(R.id.layout_manager) as LinearLayout?
            managerLayout?.visibility = View.GONE //隐藏直播间管理布局
        }
    }


    fun showLiveRoomShareDialog(context: Activity, listener: LayerContract.View) {
        if (!showDialog(context)) {
            return
        }
        dialog = AlertDialog.Builder(context)
                .setContentView(R.layout.dialog_live_room_share)
                .setOnClickListener(R.id.iv_share_fb, DialogHelper2ShowLiveRoomShareDialogClosure(listener, context))
                .setOnClickListener(R.id.tv_cancel, View.OnClickListener {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                })
                .setOnClickListener(R.id.iv_share_line, DialogHelper2ShowLiveRoomShareDialogClosure3(context, listener))
                .setOnClickListener(R.id.iv_share_wx, DialogHelper2ShowLiveRoomShareDialogClosure4(listener))
                .setOnClickListener(R.id.iv_copy_url, DialogHelper2ShowLiveRoomShareDialogClosure5(listener))
                .setCancelable(true)
                .fullWidth()
                .location()
                .fromBottom(true)
                .show()
    }


    fun showNoGoldDialog(context: Activity, hint: String) {
        if (!showDialog(context)) {
            return
        }
        dialog = AlertDialog.Builder(context)
                .setContentView(R.layout.dialog_no_gold)
                .setText(zyxd.fish.yidui.R.id.tv_hint, hint)
                .setCancelable(true)
                .setOnClickListener(R.id.btn_close_dialog, View.OnClickListener {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                })
                .setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel, View.OnClickListener {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                })
                .setOnClickListener(zyxd.fish.yidui.R.id.btn_sure, View.OnClickListener {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                    MFGT.gotoEtcActivity(context)
                    var popUp2Map = HashMap<String, Any>()
                    popUp2Map["num"] = "1"
                    MobclickAgent.onEventObject(context, "click_RechargeBT_inNotSufficientPopUp", popUp2Map)
                })
                .fromBottom(true)
                .show()
    }

}
