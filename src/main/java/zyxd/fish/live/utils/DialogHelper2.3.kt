package zyxd.fish.live.utils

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

// This file shows part of the DialogHelper2 class: the anchor info dialog.
// Members of the class that this part uses, declared in other parts:
//   fun dismiss()
//   private fun showDialog(context: Activity): Boolean
//   fun showAnchorSettingDialog(context: Activity, isAnchor: Boolean, view: LayerContract.View)
class DialogHelper2 : PagerGridLayoutManager.PageListener {
    private var dialog: AlertDialog? = null

    // 显示主播个人信息
    fun showAnchorInfoDialog(
        context: Activity,
        userInfo: UserInfo,
        userId: Long,
        mineId: Long,
        isManager: Boolean,
        isAnchor: Boolean,
        view: LayerContract.View
    ) {
        if (!showDialog(context)) {
            return
        }
        val tag: String
        if (userInfo.z == 0) {
            tag = context.getString(R.string.tv_one_key_follow)
        } else {
            tag =
                context.getString(R.string.tv_is_follow)
        }
        val dialog1: AlertDialog? = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_anchor_info)
            .setText(zyxd.fish.yidui.R.id.tv_anchor_nick, userInfo.a)
            .setText(R.id.anchor_age, userInfo.c.toString())
            .setText(R.id.tv_anchor_id, "ID:$userId")
            .setText(R.id.tv_sign, userInfo.e)
            .setText(R.id.tv_anchor_level, "lv." + userInfo.d.toString())
            .setText(zyxd.fish.yidui.R.id.tv_fans_num, userInfo.g.toString())
            .setText(zyxd.fish.yidui.R.id.tv_follow_num, userInfo.h.toString())
            .setText(R.id.tv_send_gold_num, MathUtils().numToStr(userInfo.j))
            .setText(zyxd.fish.yidui.R.id.tv_get_diamond_num, MathUtils().numToStr(userInfo.k))
            .setText(R.id.tv_follow_status, tag)
            .setOnClickListener(zyxd.fish.yidui.R.id.layout_report, DialogHelper2ShowAnchorInfoDialogClosure)
            .setOnClickListener(R.id.btn_close, object : View.OnClickListener {
                override fun onClick(view: View) {
                    val dialog1: AlertDialog? = dialog
                    if (dialog1 != null) {
                        dialog1.dismiss()
                    }
                }
            })
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_follow, object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (userInfo.z == 0) {
                        view.followOther(userId)
                        val dialog1: AlertDialog? = dialog
                        if (dialog1 != null) {
                            dialog1.dismiss()
                        }
                    }
                }
            })
            .setOnClickListener(R.id.layout_manager, object : View.OnClickListener {
                override fun onClick(v: View) {
                    val dialog1: AlertDialog? = dialog
                    if (dialog1 != null) {
                        dialog1.dismiss()
                    }
                    showAnchorSettingDialog(context, isAnchor, view)
                }
            })
            .setOnClickListener(R.id.layout_receive, object : View.OnClickListener {
                override fun onClick(view: View) {
                    val dialog1: AlertDialog? = dialog
                    if (dialog1 != null) {
                        dialog1.dismiss()
                    }
                    val chatInfo: ChatInfo = ChatInfo()
                    chatInfo.setType(TIMConversationType.C2C)
                    chatInfo.setId(userId.toString())
                    chatInfo.setChatName(userInfo.a)
                    MFGT.gotoChatActivity(context, chatInfo)
                }
            })
            .setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(di: DialogInterface) {
                    val dialog1: AlertDialog? = dialog
                    if (dialog1 != null) {
                        val imageView: ImageView? = dialog1.getView<ImageView>(R.id.iv_avatar_anim)
                        if (imageView != null) {
                            imageView.getBackground()
                        }
                    }
                    val dialog3: AlertDialog? = dialog
                    if (dialog3 != null) {
                        val imageView: ImageView? = dialog3.getView<ImageView>(R.id.iv_avatar_anim)
                        if (imageView != null) {
                            imageView.clearAnimation()
                        }
                    }
                }
            })
            .setOnClickListener(R.id.dialog_home, object : View.OnClickListener {
                override fun onClick(view: View) {
                    val dialog1: AlertDialog? = dialog
                    if (dialog1 != null) {
                        dialog1.dismiss()
                    }
                    MFGT.gotoUserInfoActivity(context, userId)
                }
            })
            .setOnClickListener(zyxd.fish.yidui.R.id.iv_anchor_avatar, object : View.OnClickListener {
                override fun onClick(view: View) {
                    val dialog1: AlertDialog? = dialog
                    if (dialog1 != null) {
                        dialog1.dismiss()
                    }
                    MFGT.gotoUserInfoActivity(context, userId)
                }
            })
            .setCancelable(true).location2().show()
        dialog = dialog1

        val textView: TextView? = dialog1?.getView<TextView>(R.id.tv_anchor_MLlv)
        if (textView != null) {
            textView.text = userInfo.charmLev.toString()
        }
        if (userInfo.charmIcon == 1) {

            val dialog: AlertDialog? = dialog
            if (dialog != null) {
                val linearLayout: LinearLayout? = dialog.getView<LinearLayout>(R.id.layout_MLlv)
                if (linearLayout != null) {
                    linearLayout.setBackgroundResource(R.mipmap.ml_1)
                }
            }
        } else if (userInfo.charmIcon == 2) {

            val dialog: AlertDialog? = dialog
            if (dialog != null) {
                val linearLayout: LinearLayout? = dialog.getView<LinearLayout>(R.id.layout_MLlv)
                if (linearLayout != null) {
                    linearLayout.setBackgroundResource(R.mipmap.ml_2)
                }
            }
        } else if (userInfo.charmIcon == 3) {

            val dialog: AlertDialog? = dialog
            if (dialog != null) {
                val linearLayout: LinearLayout? = dialog.getView<LinearLayout>(R.id.layout_MLlv)
                if (linearLayout != null) {
                    linearLayout.setBackgroundResource(R.mipmap.ml_3)
                }
            }
        } else if (userInfo.charmIcon == 4) {

            val dialog: AlertDialog? = dialog
            if (dialog != null) {
                val linearLayout: LinearLayout? = dialog.getView<LinearLayout>(R.id.layout_MLlv)
                if (linearLayout != null) {
                    linearLayout.setBackgroundResource(R.mipmap.ml_4)
                }
            }
        } else if (userInfo.charmIcon == 5) {

            val dialog: AlertDialog? = dialog
            if (dialog != null) {
                val linearLayout: LinearLayout? = dialog.getView<LinearLayout>(R.id.layout_MLlv)
                if (linearLayout != null) {
                    linearLayout.setBackgroundResource(R.mipmap.ml_5)
                }
            }
        } else if (userInfo.charmIcon == 6) {

            val dialog: AlertDialog? = dialog
            if (dialog != null) {
                val linearLayout: LinearLayout? = dialog.getView<LinearLayout>(R.id.layout_MLlv)
                if (linearLayout != null) {
                    linearLayout.setBackgroundResource(R.mipmap.ml_6)
                }
            }
        } else if (userInfo.charmIcon == 7) {

            val dialog: AlertDialog? = dialog
            if (dialog != null) {
                val linearLayout: LinearLayout? = dialog.getView<LinearLayout>(R.id.layout_MLlv)
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE)
                }
            }
            val dialog2: AlertDialog? = dialog
            if (dialog2 != null) {
                val linearLayout: LinearLayout? = dialog2.getView<LinearLayout>(R.id.layout_MLlv)
                if (linearLayout != null) {
                    linearLayout.setBackgroundResource(R.mipmap.ml_7)
                }
            }
        } else if (userInfo.charmIcon == 8) {

            val dialog: AlertDialog? = dialog
            if (dialog != null) {
                val linearLayout: LinearLayout? = dialog.getView<LinearLayout>(R.id.layout_MLlv)
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE)
                }
            }
            val dialog2: AlertDialog? = dialog
            if (dialog2 != null) {
                val linearLayout: LinearLayout? = dialog2.getView<LinearLayout>(R.id.layout_MLlv)
                if (linearLayout != null) {
                    linearLayout.setBackgroundResource(R.mipmap.ml_8)
                }
            }
        } else if (userInfo.charmIcon == 9) {

            val dialog: AlertDialog? = dialog
            if (dialog != null) {
                val linearLayout: LinearLayout? = dialog.getView<LinearLayout>(R.id.layout_MLlv)
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE)
                }
            }
            val dialog2: AlertDialog? = dialog
            if (dialog2 != null) {
                val linearLayout: LinearLayout? = dialog2.getView<LinearLayout>(R.id.layout_MLlv)
                if (linearLayout != null) {
                    linearLayout.setBackgroundResource(R.mipmap.ml_9)
                }
            }
        } else if (userInfo.charmIcon == 10) {

            val dialog: AlertDialog? = dialog
            if (dialog != null) {
                val linearLayout: LinearLayout? = dialog.getView<LinearLayout>(R.id.layout_MLlv)
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE)
                }
            }
            val dialog2: AlertDialog? = dialog
            if (dialog2 != null) {
                val linearLayout: LinearLayout? = dialog2.getView<LinearLayout>(R.id.layout_MLlv)
                if (linearLayout != null) {
                    linearLayout.setBackgroundResource(R.mipmap.ml_10)
                }
            }
        } else {

            val dialog: AlertDialog? = dialog
            if (dialog != null) {
                val linearLayout: LinearLayout? = dialog.getView<LinearLayout>(R.id.layout_MLlv)
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE)
                }
            }
        }

        val dialog3: AlertDialog? = dialog
        if (dialog3 != null) {
            val textView: TextView? = dialog3.getView<TextView>(R.id.tv_user_location)
            if (textView != null) {
                textView.text = userInfo.i
            }
        }

        ImageLoader.load(
            context,
            userInfo.l,
            dialog?.getView<ImageView>(zyxd.fish.yidui.R.id.iv_anchor_avatar)
        )

        val layoutLevel: LinearLayout? = dialog?.getView<LinearLayout>(R.id.layout_level)
        val start: Int = context.getResources()
            .getIdentifier("lv_" + userInfo.d, "mipmap", context.getPackageName())
        if (userInfo.v >= 38 && userInfo.v < 41) {
            if (layoutLevel != null) {
                layoutLevel.setBackgroundResource(R.drawable.anim_vip1)
            }
            val animate2: AnimationDrawable = layoutLevel?.getBackground() as AnimationDrawable
            animate2.start()
        } else if (userInfo.v >= 41 && userInfo.v < 51) {
            if (layoutLevel != null) {
                layoutLevel.setBackgroundResource(R.drawable.anim_vip2)
            }
            val animate2: AnimationDrawable = layoutLevel?.getBackground() as AnimationDrawable
            animate2.start()
        } else if (userInfo.v >= 51 && userInfo.v < 61) {
            if (layoutLevel != null) {
                layoutLevel.setBackgroundResource(R.drawable.anim_vip3)
            }
            val animate2: AnimationDrawable = layoutLevel?.getBackground() as AnimationDrawable
            animate2.start()
        } else if (userInfo.v >= 61) {
            if (layoutLevel != null) {
                layoutLevel.setBackgroundResource(R.drawable.anim_vip4)
            }
            val animate2: AnimationDrawable = layoutLevel?.getBackground() as AnimationDrawable
            animate2.start()
        } else {
            val resId: Int = context.getResources()
                .getIdentifier("lv_" + userInfo.v, "mipmap", context.getPackageName())
            if (layoutLevel != null) {
                layoutLevel.setBackgroundResource(resId)
            }
        }
        dialog?.setText(
            R.id.tv_anchor_level,
            userInfo.v.toString()
        )
        dialog?.setText(
            R.id.tv_anchor_level_two,
            userInfo.v.toString()
        )

        if (userInfo.b == 0) {
            val dialog2: AlertDialog? = dialog
            if (dialog2 != null) {
                val linearLayout: LinearLayout? = dialog2.getView<LinearLayout>(R.id.layout_sex)
                if (linearLayout != null) {
                    linearLayout.setBackgroundResource(R.mipmap.anchor_sex_woman_bg)
                }
            }
            val dialog3: AlertDialog? = dialog
            if (dialog3 != null) {
                val imageView: ImageView? = dialog3.getView<ImageView>(R.id.iv_anchor_sex)
                if (imageView != null) {
                    imageView.setImageResource(R.mipmap.anchor_sex_woman)
                }
            }
        } else {
            val dialog2: AlertDialog? = dialog
            if (dialog2 != null) {
                val linearLayout: LinearLayout? = dialog2.getView<LinearLayout>(R.id.layout_sex)
                if (linearLayout != null) {
                    linearLayout.setBackgroundResource(R.mipmap.anchor_sex_man_bg)
                }
            }
            val dialog3: AlertDialog? = dialog
            if (dialog3 != null) {
                val imageView: ImageView? = dialog3.getView<ImageView>(R.id.iv_anchor_sex)
                if (imageView != null) {
                    imageView.setImageResource(R.mipmap.anchor_sex_man)
                }
            }
        }
        if (userId == mineId) {
            val dialog: AlertDialog? = dialog
            if (dialog != null) {
                val linearLayout: LinearLayout? = dialog.getView<LinearLayout>(zyxd.fish.yidui.R.id.layout_report)
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE)
                }
            }
            val dialog2: AlertDialog? = dialog
            if (dialog2 != null) {
                val linearLayout: LinearLayout? = dialog2.getView<LinearLayout>(R.id.layout_manager)
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE)
                }
            }
            val dialog3: AlertDialog? = dialog
            if (dialog3 != null) {
                val linearLayout: LinearLayout? =
                    dialog3.getView<LinearLayout>(R.id.layout_follow_and_receive)
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE)
                }
            }
        } else {
            val dialog: AlertDialog? = dialog
            if (dialog != null) {
                val linearLayout: LinearLayout? = dialog.getView<LinearLayout>(zyxd.fish.yidui.R.id.layout_report)
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE)
                }
            }
            if (isAnchor || isManager && userInfo.u == 0) {
                val dialog2: AlertDialog? = dialog
                if (dialog2 != null) {
                    val linearLayout: LinearLayout? = dialog2.getView<LinearLayout>(R.id.layout_manager)
                    if (linearLayout != null) {
                        linearLayout.setVisibility(View.VISIBLE)
                    }
                }
            } else {
                val dialog2: AlertDialog? = dialog
                if (dialog2 != null) {
                    val linearLayout: LinearLayout? = dialog2.getView<LinearLayout>(R.id.layout_manager)
                    if (linearLayout != null) {
                        linearLayout.setVisibility(View.GONE)
                    }
                }
            }
        }
    }
}
