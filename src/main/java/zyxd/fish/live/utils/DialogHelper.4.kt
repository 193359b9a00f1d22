package zyxd.fish.live.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.dialog.AlertDialog
import com.gcssloop.widget.PagerGridLayoutManager
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import zyxd.fish.live.R
import zyxd.fish.live.mvp.contract.LayerContract

class DialogHelper : PagerGridLayoutManager.PageListener {

    private var dialog: AlertDialog? = null

    /**
     * Anchor信息弹框
     * @param userInfo User信息
     * @param userId 该主播Id
     * @param mineId 自己ID
     */
    @SuppressLint("InflateParams", "SetTextI18n")
    fun showAnchorInfoDialog(context: Activity, userInfo: UserInfo, userId: Long, mineId: Long, isManager: Boolean, isAnchor: Boolean, view: LayerContract.View) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        val status = if (userInfo.z == 0) {
            context.getString(R.string.tv_one_key_follow)
        } else {
            context.getString(R.string.tv_is_follow)
        }
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_anchor_info)
            .setText(zyxd.fish.yidui.R.id.tv_anchor_nick, userInfo.a) //用户昵称
            .setText(R.id.anchor_age, userInfo.c.toString()) //年龄
            .setText(R.id.tv_anchor_id, "ID:$userId") //用户id
            .setText(R.id.tv_sign, userInfo.e) //个性签名 ，没有就什么都不显示
            .setText(R.id.tv_anchor_level, "lv.${userInfo.d}") //等级
            .setText(zyxd.fish.yidui.R.id.tv_fans_num, userInfo.g.toString()) //粉丝数量
            .setText(zyxd.fish.yidui.R.id.tv_follow_num, userInfo.h.toString()) //关注人数量
            .setText(R.id.tv_send_gold_num, MathUtils().numToStr(userInfo.j)) //送礼物数量
            .setText(zyxd.fish.yidui.R.id.tv_get_diamond_num, MathUtils().numToStr(userInfo.k)) //获得
            .setText(R.id.tv_follow_status, status) //关注状态
            .setOnClickListener(zyxd.fish.yidui.R.id.layout_report, View.OnClickListener { })// 举报
            .setOnClickListener(R.id.btn_close, object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog?.dismiss()
                }
            })
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_follow, object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (userInfo.z == 0) {
                        view.followOther(userId)
                        dialog?.dismiss()
                    }
                }
            })
            .setOnClickListener(R.id.layout_manager, object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog?.dismiss()
                    showAnchorSettingDialog(context, isAnchor, view)
                }
            })
            .setOnClickListener(R.id.layout_receive, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog?.dismiss()

                    val chatInfo = ChatInfo()
                    chatInfo.type = TIMConversationType.C2C
                    chatInfo.id = userId.toString()
                    chatInfo.chatName = userInfo.a
                    MFGT.gotoChatActivity(context, chatInfo)
                }
            })
            .setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialogInterface: DialogInterface) {
                    val background =
                        dialog?.getView<ImageView>(R.id.iv_avatar_anim)?.background
                    dialog?.getView<ImageView>(R.id.iv_avatar_anim)?.clearAnimation()
                }
            }) //主页
            .setOnClickListener(R.id.dialog_home, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    dialog?.dismiss()
                    MFGT.gotoUserInfoActivity(context, userId)
                }
            })
            .setOnClickListener(zyxd.fish.yidui.R.id.iv_anchor_avatar, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    dialog?.dismiss()
                    MFGT.gotoUserInfoActivity(context, userId)
                }
            })
            .setCancelable(true)
            .location2()
            .show()

        dialog?.getView<TextView>(R.id.tv_anchor_MLlv)?.text = "${userInfo.charmLev}"
        if (userInfo.charmIcon == 1) {
            dialog?.getView<LinearLayout>(R.id.layout_MLlv)?.setBackgroundResource(R.mipmap.ml_1)
        } else if (userInfo.charmIcon == 2) {
            dialog?.getView<LinearLayout>(R.id.layout_MLlv)?.setBackgroundResource(R.mipmap.ml_2)
        } else if (userInfo.charmIcon == 3) {
            dialog?.getView<LinearLayout>(R.id.layout_MLlv)?.setBackgroundResource(R.mipmap.ml_3)
        } else if (userInfo.charmIcon == 4) {
            dialog?.getView<LinearLayout>(R.id.layout_MLlv)?.setBackgroundResource(R.mipmap.ml_4)
        } else if (userInfo.charmIcon == 5) {
            dialog?.getView<LinearLayout>(R.id.layout_MLlv)?.setBackgroundResource(R.mipmap.ml_5)
        } else if (userInfo.charmIcon == 6) {
            dialog?.getView<LinearLayout>(R.id.layout_MLlv)?.setBackgroundResource(R.mipmap.ml_6)
        } else if (userInfo.charmIcon == 7) {
            dialog?.getView<LinearLayout>(R.id.layout_MLlv)?.visibility = View.VISIBLE
            dialog?.getView<LinearLayout>(R.id.layout_MLlv)?.setBackgroundResource(R.mipmap.ml_7)
        } else if (userInfo.charmIcon == 8) {
            dialog?.getView<LinearLayout>(R.id.layout_MLlv)?.visibility = View.VISIBLE
            dialog?.getView<LinearLayout>(R.id.layout_MLlv)?.setBackgroundResource(R.mipmap.ml_8)
        } else if (userInfo.charmIcon == 9) {
            dialog?.getView<LinearLayout>(R.id.layout_MLlv)?.visibility = View.VISIBLE
            dialog?.getView<LinearLayout>(R.id.layout_MLlv)?.setBackgroundResource(R.mipmap.ml_9)
        } else if (userInfo.charmIcon == 10) {
            dialog?.getView<LinearLayout>(R.id.layout_MLlv)?.visibility = View.VISIBLE
            dialog?.getView<LinearLayout>(R.id.layout_MLlv)?.setBackgroundResource(R.mipmap.ml_10)
        } else {
            dialog?.getView<LinearLayout>(R.id.layout_MLlv)?.visibility = View.GONE
        }

        dialog?.getView<TextView>(R.id.tv_user_location)?.text = userInfo.i

        ImageLoader.load(context, userInfo.l, dialog?.getView(zyxd.fish.yidui.R.id.iv_anchor_avatar))
        //动画
        val layout_level = dialog?.getView<LinearLayout>(R.id.layout_level)

        //布局背景
        val levelBg = context.resources.getIdentifier("lv_" + userInfo.d, "mipmap", context.packageName)
        if (userInfo.v >= 38 && userInfo.v < 41) {
            layout_level?.setBackgroundResource(R.drawable.anim_vip1)
            val drawable = layout_level?.background as AnimationDrawable
            drawable.start()
        } else if (userInfo.v >= 41 && userInfo.v < 51) {
            layout_level?.setBackgroundResource(R.drawable.anim_vip2)
            val drawable = layout_level?.background as AnimationDrawable
            drawable.start()
        } else if (userInfo.v >= 51 && userInfo.v < 61) {
            layout_level?.setBackgroundResource(R.drawable.anim_vip3)
            val drawable = layout_level?.background as AnimationDrawable
            drawable.start()
        } else if (userInfo.v >= 61) {
            layout_level?.setBackgroundResource(R.drawable.anim_vip4)
            val drawable = layout_level?.background as AnimationDrawable
            drawable.start()
        } else {
            val id = context.resources.getIdentifier("lv_" + userInfo.v, "mipmap", context.packageName)
            layout_level?.setBackgroundResource(id)
        }


        //等级
        dialog?.setText(R.id.tv_anchor_level, "${userInfo.v}")
        dialog?.setText(R.id.tv_anchor_level_two, "${userInfo.v}")

        //男女图片
        if (userInfo.b == 0) {
            dialog?.getView<LinearLayout>(R.id.layout_sex)?.setBackgroundResource(R.mipmap.anchor_sex_woman_bg)
            dialog?.getView<ImageView>(R.id.iv_anchor_sex)?.setImageResource(R.mipmap.anchor_sex_woman)
        } else {
            dialog?.getView<LinearLayout>(R.id.layout_sex)?.setBackgroundResource(R.mipmap.anchor_sex_man_bg)
            dialog?.getView<ImageView>(R.id.iv_anchor_sex)?.setImageResource(R.mipmap.anchor_sex_man)
        }

        if (userId == mineId) {
            dialog?.getView<LinearLayout>(zyxd.fish.yidui.R.id.layout_report)?.visibility = View.GONE
            dialog?.getView<LinearLayout>(R.id.layout_manager)?.visibility = View.GONE
            dialog?.getView<LinearLayout>(R.id.layout_follow_and_receive)?.visibility =
                View.GONE
        } else {
            dialog?.getView<LinearLayout>(zyxd.fish.yidui.R.id.layout_report)?.visibility = View.VISIBLE
            if (!isAnchor && (!isManager || userInfo.u != 0)) {
                dialog?.getView<LinearLayout>(R.id.layout_manager)?.visibility = View.GONE
            } else {
                dialog?.getView<LinearLayout>(R.id.layout_manager)?.visibility = View.VISIBLE
            }
        }
    }

    //分享
    fun showLiveRoomShareDialog(context: Activity, listener: LayerContract.View) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()

        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_live_room_share)
            .setOnClickListener(
                R.id.iv_share_fb,
                View.OnClickListener { listener.shareToFacebook(context) }
            )
            .setOnClickListener(R.id.tv_cancel, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    dialog?.dismiss()
                }
            })
            .setOnClickListener(
                R.id.iv_share_line,
                View.OnClickListener { listener.shareToLine(context) }
            )
            .setOnClickListener(
                R.id.iv_share_wx,
                View.OnClickListener { listener.shareToWechat() }
            )
            .setOnClickListener(
                R.id.iv_copy_url,
                View.OnClickListener { listener.copyShareUrl() }
            )
            .setCancelable(true)
            .fullWidth()
            .location()
            .fromBottom(true)
            .show()
    }

}
