/*
 * Builds and shows the app's popup dialogs on the library AlertDialog builder: leaving a live
 * room, red packets, confirmations, call-sound notices, user profile cards, sharing, low balance,
 * the online filter, beauty reset, camera settings and the paged gift picker. Almost every show
 * method first calls showDialog (or resetDialog), which closes and clears the current dialog. It
 * then builds a new one and stores it in the shared `dialog` field, which every click listener
 * reads back at click time to dismiss itself. The user's choices leave through listener
 * interfaces, EventBus posts or MFGT navigation. The gift picker also registers this object as the
 * page listener of its grid layout manager, so onPageSelect and onPageSizeChanged repaint the page
 * tags and indicator of whatever dialog the field holds. The one shared CountDownTimer drives the
 * close label of the three call-sound dialogs.
 */
package zyxd.fish.live.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.bean.GiftItem
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.LiveInfo
import com.callenia.baselibrary.bean.OpenRedInfo
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.widget.PageIndicatorView
import com.gcssloop.widget.PagerGridLayoutManager
import com.gcssloop.widget.PagerGridSnapHelper
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.umeng.analytics.MobclickAgent
import java.util.concurrent.atomic.AtomicReference
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import zyxd.fish.live.R
import zyxd.fish.live.adapter.GiftAdapter
import zyxd.fish.live.adapter.GiftNumAdapter
import zyxd.fish.live.event.Beauty
import zyxd.fish.live.event.LiveSet
import zyxd.fish.live.event.chatDelete
import zyxd.fish.live.mvp.contract.FindContract
import zyxd.fish.live.mvp.contract.LayerContract
import zyxd.fish.live.ui.activity.LoginActivity

/**
 * Implements PagerGridLayoutManager.PageListener only so that showGiftDialog can pass `this` to
 * its layout manager. One instance tracks one dialog at a time, so showing any dialog from the
 * same instance replaces the previous one.
 */
class DialogHelper2 : PagerGridLayoutManager.PageListener {

    // 8秒倒计时：更新关闭按钮的秒数，剩余1秒时关闭弹窗
    val timer: CountDownTimer = object : CountDownTimer(1000 * 8, 1000) {
        // Runs about once a second for eight seconds. The same timer instance is shared by
        // showCallSound, showCallSound2 and showCallSound3. It works on whatever dialog the
        // `dialog` field holds when the tick arrives, not on the dialog that started it.
        override fun onTick(millisUntilFinished: Long) {
            // Whole seconds by integer division, so 5,300 ms left shows 5 and 999 ms would show 0.
            // The label is written only if the current dialog has a view with R.id.cancel.
            val l = millisUntilFinished / 1000
            dialog?.let {
                val tv: TextView? = dialog?.getView(R.id.cancel)
                tv?.let { t ->
                    t.text = "关闭 ($l)"
                }
            }
            // Closes the dialog on the tick that reports 1 or less, that is with under 2,000 ms
            // left. The dialog therefore disappears before onFinish would fire. Any exception from
            // isShowing or dismiss is swallowed, so the tick never crashes.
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

        // Left empty on purpose: dismissal already happens in onTick, so nothing remains to do
        // when the countdown ends.
        override fun onFinish() {

        }
    }
    /**
     * Set only by showGiftDialog for the 2×4 gift grid, and set back to null by that dialog's
     * dismiss listener.
     */
    private var mLayoutManager: PagerGridLayoutManager? = null
    /**
     * The single dialog this helper currently tracks. Click listeners read this field when they
     * run instead of capturing the dialog they were built with. A click therefore dismisses
     * whatever dialog is stored at that moment, and does nothing once the field is null.
     */
    internal var dialog: AlertDialog? = null

    /**
     * Exposes the same reference as the internal field; it may be null, or point at a dialog that
     * was already dismissed.
     */
    fun getDialog(): AlertDialog? = dialog

    /**
     * Only read and written through getJxtag and setJxtag; no dialog in this class looks at it.
     */
    private var jxtag = true
    /**
     * Delegated to a Preference keyed "login_status" with default false; loginOut writes false to
     * it.
     */
    private var isLogin by Preference("login_status", false)

    /**
     * Dismisses but keeps the reference. showDialog and resetDialog also null the field, so later
     * listeners still find this dialog after dismiss() and a later dismiss() call is harmless.
     */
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
        // Returns silently when the Activity is no longer running, so callers get no dialog and no
        // callback.
        if (!AppUtil.isActivityRunning(context)) return
        // Closes a showing dialog but does not clear the field, because the builder result below
        // overwrites it anyway.
        dialog?.apply {
            if (dialog!!.isShowing) {
                dialog?.dismiss()
            }
        }
        // Picks the title from the play URL: empty or null keeps tv_sure_close_live, and any
        // non-empty URL switches to tv_is_close_live.
        var string = context.getString(R.string.tv_sure_close_live)
        if (!TextUtils.isEmpty(playUrl)) {
            string = context.getString(R.string.tv_is_close_live)
        }
        // Of the three buttons in dialog_close_live (close, cancel, confirm), only confirm reaches
        // the listener. The button ids come from zyxd.fish.yidui.R, while the layout and title id
        // come from this module's R.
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
                // The room is left before the dialog is dismissed, so exitLiveRoom runs even if
                // dismissing later fails.
                liveRoomListener.exitLiveRoom()
                dialog?.dismiss()
            }).fromBottom(true)
            .show()
    }

    /**
     * Same clearing as the first half of showDialog, but with no try/catch and no Activity check.
     * Callers must check the Activity themselves, as showgiftgoldDialog does first.
     */
    private fun resetDialog() {
        dialog?.apply {
            if (dialog!!.isShowing) {
                dialog?.dismiss()
            }
            // Clearing the field makes any stale listener of the old dialog a no-op.
            dialog = null
        }
    }


    /**
     * 直播间红包
     */
    fun showgiftgoldDialog(context: Activity, title: String, lifebtn: String, liveRoomListener: LiveRoomListener) {
        // The Activity check comes before resetDialog, so the old dialog stays open when this
        // Activity is no longer running.
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()

        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_close_live3)
            .setOnClickListener(R.id.btn_close_dialog, View.OnClickListener {
                dialog?.dismiss()
            })
            .setText(R.id.tv_title, title)
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel, View.OnClickListener {
                // The only action button here is btn_cancel, relabelled with lifebtn. It opens the
                // red packet through the listener and then dismisses.
                liveRoomListener.openLiveRed()
                dialog?.dismiss()
            })
            .setText(zyxd.fish.yidui.R.id.btn_cancel, lifebtn)
            .fromBottom(true)
            .show()
    }

    /**
     * The confirm button always navigates with MFGT.gotoEtcActivity. With autoClose false the
     * dialog stays open behind the new screen until the user closes it.
     */
    fun showCloseDialog(context: Activity, title: String, lifebtn: String, rightbtn: String,autoClose:Boolean) {
        // showDialog has already dismissed and cleared any previous dialog by the time it returns,
        // whether the result is true or false.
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
                // When autoClose is true, dismissal comes before navigation.
                if (autoClose) {
                    dialog?.dismiss()
                }
                MFGT.gotoEtcActivity(context)
            })
            .setText(zyxd.fish.yidui.R.id.btn_sure, rightbtn)
            .fromBottom(true)
            .show()
    }



    /**
     * Same layout and labels as the overload above, but confirm is handled by a separate listener
     * object built with the Activity. Cancel and close only dismiss.
     */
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
        // The title shows str as given. The item index is carried only in the event posted on
        // confirm.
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
                // Subscribers to chatDelete receive the same item index the caller passed in.
                // Cancel or close posts nothing.
                EventBus.getDefault().post(chatDelete(item))
                dialog?.dismiss()
            }).fromBottom(true)
            .show()
    }

    /**
     * Shows dialog_call_sound with a running countdown on its R.id.cancel label. Both close paths
     * cancel the shared timer so a later tick cannot relabel or dismiss the next dialog stored in
     * the field.
     */
    fun showCallSound(context: Activity) {
        if (!showDialog(context)) return
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_call_sound)
            .setOnClickListener(R.id.btn_close_dialog, View.OnClickListener {
                timer.cancel()
                dialog?.dismiss()
            })
            .setOnClickListener(R.id.cancel, View.OnClickListener {
                timer.cancel()
                dialog?.dismiss()
            })
            .show()
        // Started after show() so the first tick already finds the cancel label inside the visible
        // dialog.
        timer.start()
    }

    /**
     * Same flow as showCallSound with dialog_call_sound2. Here the cancel button dismisses before
     * cancelling the timer, while the close button does the reverse.
     */
    fun showCallSound2(context: Activity) {
        if (!showDialog(context)) return
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_call_sound2)
            .setOnClickListener(R.id.btn_close_dialog, View.OnClickListener {
                timer.cancel()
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
        // Errors from isShowing or dismiss are printed and swallowed, so the field is still
        // cleared and the Activity check below still runs.
        try {
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    dialog?.dismiss()
                }
                // The field is cleared even when the old dialog was not showing, so every caller
                // starts from null.
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The Activity check runs after clearing. A stopped Activity still loses its old dialog,
        // and the caller just gets false and builds nothing.
        if (!AppUtil.isActivityRunning(context)) {
            return false
        }
        return true
    }

    /**
     * Same flow as showCallSound with dialog_call_sound3.
     */
    fun showCallSound3(context: Activity) {
        if (!showDialog(context)) return
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_call_sound3)
            .setOnClickListener(R.id.btn_close_dialog, View.OnClickListener {
                timer.cancel()
                dialog?.dismiss()
            })
            .setOnClickListener(R.id.cancel, View.OnClickListener {
                timer.cancel()
                dialog?.dismiss()
            })
            .show()
        timer.start()
    }

    /**
     * Information only: close and confirm both just dismiss. The title and content strings go
     * straight into tv_title and tv_content.
     */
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

    /**
     * liveinfo must be non-null, because the `!!` throws before any dialog is built. The open
     * button is handled by a separate listener object that receives liveRoomListener.
     */
    fun showLiveRedDialog(context: Activity, liveinfo: LiveInfo?, liveRoomListener: LiveRoomListener) {
        if (!showDialog(context)) return
        // TextUtils.isEmpty is true for both null and "", so a missing primaryExtra.a or
        // primaryExtra.b is shown as an empty string.
        val s = if (!TextUtils.isEmpty(liveinfo!!.primaryExtra.a)) liveinfo.primaryExtra.a else ""
        val s1 = if (!TextUtils.isEmpty(liveinfo.primaryExtra.b)) liveinfo.primaryExtra.b else ""
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.activity_livered_xml)
            .setText(R.id.red_title, s)
            .setText(R.id.red_content, s1)
            .setOnClickListener(R.id.red_close, View.OnClickListener {
                dialog?.dismiss()
            })
            .setOnClickListener(R.id.red_open, DialogHelper2ShowLiveRedDialogClosure2(liveRoomListener))
            .show()
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the dialog window is resized to fill the
        // screen after it is shown.
        dialog?.window?.setLayout(-1, -1)
    }

    /**
     * Null or empty title, imageUrl and description all become "". The amount is shown with its
     * toString, and linkUrl goes unchanged into the red_type text view.
     */
    fun showLiveRedDialog2(context: Activity, liveinfo: OpenRedInfo) {
        if (!showDialog(context)) return
        val title = if (TextUtils.isEmpty(liveinfo.title)) "" else liveinfo.title
        val content = if (TextUtils.isEmpty(liveinfo.imageUrl)) "" else liveinfo.imageUrl
        val content2 = if (TextUtils.isEmpty(liveinfo.description)) "" else liveinfo.description
        dialog = AlertDialog.Builder(context).setContentView(R.layout.activity_livered2_xml)
            .setText(R.id.red_title, title)
            .setText(R.id.red_content, content)
            .setText(R.id.red_content2, content2)
            .setText(R.id.red_num, liveinfo.amount.toString())
            .setText(R.id.red_type, liveinfo.linkUrl)
            .setOnClickListener(R.id.red_close, object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog?.dismiss()
                }
            })
            .show()
        // Resized after show(), since the window layout set earlier could be overridden when the
        // dialog is shown.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

    }

    /**
     * 退出 弹框
     */
    fun showDealDialog(context: Activity, title: String) {
        // Confirm dismisses and then finishes the Activity, so the dialog is gone before its
        // window closes. Close and cancel only dismiss.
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
        // The three strings set the title and the two button labels. sureExitRoom is called after
        // dismissal and only from the confirm button.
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
        // Shown full width at the location set by location(), and cancelable by back or outside
        // touch. Set-admin, kick and stop-speak dismiss and then call setRoomManager with 1, 2 and
        // 3. The three *_manage rows each use a listener object that holds the view.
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
        // For a non-anchor, the set-admin row and the three *_manage rows are hidden, while kick
        // and stop-speak stay visible. Each view is cast to RelativeLayout?, so those four rows
        // are expected to be RelativeLayouts in the layout.
        if (!isAnchor) {
            (dialog?.getView(R.id.btn_set_admin) as RelativeLayout?)?.setVisibility(View.GONE)
            (dialog?.getView(R.id.btn_admin_manage) as RelativeLayout?)?.setVisibility(View.GONE)
            (dialog?.getView(R.id.btn_kick_user_manage) as RelativeLayout?)?.setVisibility(View.GONE)
            (dialog?.getView(R.id.btn_stop_speak_manage) as RelativeLayout?)?.setVisibility(
                View.GONE
            )
        }
    }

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
        // Profile card for another user or for oneself. The builder fills the static texts, and
        // everything after show() changes views of the stored dialog depending on userInfo and the
        // caller's role flags.
        if (!showDialog(context)) {
            return
        }
        val tag: String
        // userInfo.z equal to 0 gives the tv_one_key_follow label. Any other value gives
        // tv_is_follow, and then the follow button below does nothing.
        if (userInfo.z == 0) {
            tag = context.getString(R.string.tv_one_key_follow)
        } else {
            tag =
                context.getString(R.string.tv_is_follow)
        }
        // Built into a local variable and stored in the field only after show(). The listeners
        // read the field at click time, when it is already set.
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
                    // Following only happens when z is 0. The dialog is dismissed after
                    // followOther so the user sees no stale follow label.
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
                    // The settings dialog is opened with the same isAnchor and view. Its own
                    // showDialog call clears this card's reference first.
                    showAnchorSettingDialog(context, isAnchor, view)
                }
            })
            .setOnClickListener(R.id.layout_receive, object : View.OnClickListener {
                override fun onClick(view: View) {
                    val dialog1: AlertDialog? = dialog
                    if (dialog1 != null) {
                        dialog1.dismiss()
                    }
                    // Opens a one-to-one (C2C) chat whose id is the decimal form of userId and
                    // whose chat name is userInfo.a.
                    val chatInfo: ChatInfo = ChatInfo()
                    chatInfo.setType(TIMConversationType.C2C)
                    chatInfo.setId(userId.toString())
                    chatInfo.setChatName(userInfo.a)
                    MFGT.gotoChatActivity(context, chatInfo)
                }
            })
            .setOnDismissListener(object : DialogInterface.OnDismissListener {
                // On dismissal, looks up iv_avatar_anim in the stored dialog and clears any view
                // animation running on it.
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
        // From here on, the field points at this card, so the lookups below and the click
        // listeners work on it.
        dialog = dialog1

        // The charm level number is written regardless of which charm branch runs below.
        val textView: TextView? = dialog1?.getView<TextView>(R.id.tv_anchor_MLlv)
        if (textView != null) {
            textView.text = userInfo.charmLev.toString()
        }
        // charmIcon 1–10 picks background ml_1…ml_10. Only 7–10 also force the row VISIBLE, so 1–6
        // rely on the layout's own visibility. Any other value, such as 0, a negative number or
        // 11, hides layout_MLlv. Example: charmIcon 8 makes the row visible with ml_8.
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

        // The text of tv_user_location is replaced with userInfo.i.
        val dialog3: AlertDialog? = dialog
        if (dialog3 != null) {
            val textView: TextView? = dialog3.getView<TextView>(R.id.tv_user_location)
            if (textView != null) {
                textView.text = userInfo.i
            }
        }

        // The avatar URL userInfo.l is loaded into iv_anchor_avatar, which is also the view whose
        // click opens the user's page.
        ImageLoader.load(
            context,
            userInfo.l,
            dialog?.getView<ImageView>(zyxd.fish.yidui.R.id.iv_anchor_avatar)
        )

        // The level badge background depends on userInfo.v: 38–40 anim_vip1, 41–50 anim_vip2,
        // 51–60 anim_vip3, 61 and above anim_vip4. Below 38 it uses the mipmap named "lv_" plus v.
        // Example: v 45 gives anim_vip2, and v 12 gives lv_12.
        val layoutLevel: LinearLayout? = dialog?.getView<LinearLayout>(R.id.layout_level)
        val start: Int = context.getResources()
            .getIdentifier("lv_" + userInfo.d, "mipmap", context.getPackageName())
        // In the animated ranges layout_level must exist, because casting a null background to the
        // non-null AnimationDrawable type throws.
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
            // getIdentifier returns 0 when no mipmap has that name, and setBackgroundResource(0)
            // then removes the background.
            val resId: Int = context.getResources()
                .getIdentifier("lv_" + userInfo.v, "mipmap", context.getPackageName())
            if (layoutLevel != null) {
                layoutLevel.setBackgroundResource(resId)
            }
        }
        // Replaces the "lv." + d text set by the builder with the bare value of v. Example: d 5
        // and v 40 end up showing "40".
        dialog?.setText(
            R.id.tv_anchor_level,
            userInfo.v.toString()
        )
        dialog?.setText(
            R.id.tv_anchor_level_two,
            userInfo.v.toString()
        )

        // b equal to 0 selects the woman background and icon, and any other value selects the man
        // ones.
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
        // On one's own card, report, manager and the follow/receive row are all hidden.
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
            // && binds tighter than ||, so this reads isAnchor || (isManager && u == 0). Example:
            // not an anchor, a manager, and u 1 means the manager row is hidden. An anchor always
            // sees it.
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

    /**
     * A lighter profile card. Follow goes through FollowView, and there are no manager, chat or
     * home actions. It is shown full width from the bottom, unlike the centred card in
     * showAnchorInfoDialog.
     */
    fun showInfoDialog(context: Activity, userInfo: UserInfo, userId: Long, view: FollowView) {
        if (!showDialog(context)) {
            return
        }
        // Same label rule as showAnchorInfoDialog: z equal to 0 shows tv_one_key_follow, and any
        // other value shows tv_is_follow and disables following.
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
                    // With z not 0 the click does nothing and the card stays open.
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
                    // Runs for any kind of dismissal, including back and outside touch, because
                    // setCancelable(true) is set below.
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
        // Levels are grouped by userInfo.d into shared static badges: 38–40 lv_38, 41–50 lv_41,
        // 51–60 lv_51, 61 and above lv_61, otherwise lv_<d>. Example: d 47 uses lv_41. A missing
        // name resolves to 0 and clears the background.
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
        // Static mipmap here, in contrast to the animated drawables that showAnchorInfoDialog
        // starts.
        if (layout != null) {
            layout.backgroundResource = highLvImg
        }

        val avatarAddr = if (dialog == null) null else dialog!!.getView(R.id.tv_user_location) as TextView?
        if (avatarAddr != null) {
            avatarAddr.text = userInfo.i
        }
        // As in showAnchorInfoDialog, the builder's "lv.<d>" text is overwritten with the bare v
        // value.
        if (dialog != null) {
            dialog!!.setText(R.id.tv_anchor_level, userInfo.v.toString())
        }
        if (dialog != null) {
            dialog!!.setText(R.id.tv_anchor_level_two, userInfo.v.toString())
        }


        // b equal to 0 selects the woman assets, and any other value the man assets.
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
        // Report is always shown on this card, even for oneself, because no id comparison is made
        // here.
        if (dialog != null) {
            val reportBtn = dialog!!.getView(zyxd.fish.yidui.R.id.layout_report) as LinearLayout?
            reportBtn?.visibility = View.VISIBLE //显示举报按钮
        }

        // The manager row is always hidden, since this card takes no role flags.
        if (dialog != null) {
            val managerLayout = dialog!!.getView(R.id.layout_manager) as LinearLayout?
            managerLayout?.visibility = View.GONE //隐藏直播间管理布局
        }
    }


    /**
     * Each share target (iv_share_fb, iv_share_line, iv_share_wx, iv_copy_url) has its own
     * listener object holding the view and, for some, the Activity. Only tv_cancel is handled
     * inline.
     */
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


    /**
     * Close and cancel only dismiss. Confirm dismisses, opens the recharge screen and records an
     * analytics event.
     */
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
                    // Navigation comes before the analytics call, so a failure in the event call
                    // would happen after the screen is already opened.
                    MFGT.gotoEtcActivity(context)
                    // The event always carries num "1", whatever the caller's hint text is.
                    var popUp2Map = HashMap<String, Any>()
                    popUp2Map["num"] = "1"
                    // Sent through the Umeng MobclickAgent with the Activity as context.
                    MobclickAgent.onEventObject(context, "click_RechargeBT_inNotSufficientPopUp", popUp2Map)
                })
                .fromBottom(true)
                .show()
    }

    /**
     * 弹窗 - 在线筛选
     */
    fun showFilterOnlineUserDialog(context: Activity, listener: FindContract.View) {
        // The two choices live in local vars captured by the click lambdas. They keep their values
        // for as long as this dialog lives, and a new call starts again from the defaults.
        if (showDialog(context).not()) {
            return
        }

        // 性别
        var filterSex: Int
        // Defaults are -1 for sex and 1 for time. If the user confirms without tapping an option,
        // startFilter receives (-1, 1) whatever the layout shows as highlighted.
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
                // Each option works like a radio button. The tapped one gets im_titlebg and color
                // filter_text_one, and its siblings get rank_btn2 and live_text_dialog_one. The
                // no-need option sets -1.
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
                // The woman option sets 0, using the same highlight pattern.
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
                // The man option sets 1.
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
                // The time row has three options that set 1, 2 or 3, with the same highlight
                // pattern as the sex row.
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
                // Dismisses first and then passes the current pair to startFilter. Example:
                // tapping man and then the third time option gives startFilter(1, 3).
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
        // Reuses the dialog_close_live layout. Confirm posts a Beauty event and then dismisses,
        // while close and cancel post nothing.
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

        // The confirm label is set after show() through the stored dialog, because the builder
        // sets no text on btn_sure here.
        dialog?.getView<TextView>(zyxd.fish.yidui.R.id.btn_sure)?.text = "重置"
    }

    /**
     * Plain accessor for jxtag. No dialog method in this class reads it.
     */
    fun getJxtag(): Boolean {
        return jxtag
    }

    fun setJxtag(jxtag: Boolean) {
        this.jxtag = jxtag
    }


    /**
     * Camera settings sheet. The camera-switch row is handled by a shared listener object, and
     * only the mirror row is inline.
     */
    fun showBeautyDialog2(context: Activity) {
        if (showDialog(context).not()) {
            return
        }
        dialog = AlertDialog
            .Builder(context)
            .setContentView(R.layout.dialog_live_camer)
            .setOnClickListener(R.id.lin_jx) {

                // Toggles the label only by comparing the current text: "镜像开" becomes "镜像关", and
                // any other text, including the layout's initial one, becomes "镜像开".
                if (dialog?.getView<TextView>(R.id.jx_text)?.text == "镜像开") {
                    dialog?.getView<TextView>(R.id.jx_text)?.setText("镜像关")
                } else {
                    dialog?.getView<TextView>(R.id.jx_text)?.setText("镜像开")
                }
                // LiveSet is posted on every tap, after the label changes, so subscribers get no
                // on/off value and must track the state themselves.
                EventBus.getDefault().post(LiveSet())

            }
            .setOnClickListener(R.id.lin_sxt, DialogHelper2ShowBeautyDialog2Closure2)
            .setCancelable(true)
            .fullWidth()
            .location()
            .fromBottom(true)
            .show()

    }

    /**
     * 礼物对话框
     */
    fun showGiftDialog(
        context: Activity,
        giftList: GiftList,
        listener: GiftClickCallBack,
        msex: Int
    ): AlertDialog? {
        // Returns null when the Activity is not running. Otherwise it returns the shown dialog,
        // which is also stored in the field.
        if (!showDialog(context)) return null
        // AtomicReference holders let the separate listener objects share, and replace, the
        // selected index, the gift list and the count list with this method.
        val selectIndex = AtomicReference<Int?>(0)
        val giftItems = AtomicReference<MutableList<GiftItem>?>(ArrayList())
        val numList = AtomicReference<MutableList<NumType>?>(ArrayList())
        // The adapter wraps the very list inside numList. The clear() and addAll() below change
        // what it shows without creating a new list.
        val numAdapter = GiftNumAdapter(numList.get()!!)
        // Built into a local variable. The field stays null, as showDialog left it, until the end
        // of the method, and onPageSelect and onPageSizeChanged read the field.
        val dialog: AlertDialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_gift)
            .setText(R.id.tv_user_gold_num, giftList.version.toString())
            .setCancelable(true)
            .fullWidth()
            .location()
            .fromBottom(true)
            .show()
        // The layout_num listener gets the dialog, the count list, the gift list, the selected
        // index and the count adapter, so it can refill counts for the current gift.
        dialog.setOnClickListener(
            R.id.layout_num,
            DialogHelper2ShowGiftDialogClosure(dialog, numList, giftList, selectIndex, numAdapter)
        )
        Log.e("sdloghel", giftList.gifts.size.toString())

        // One tag is shown per page of 8 gifts (2 rows × 4 columns), up to six tags. Example: 13
        // gifts is ≤16, so tags 1–2 are shown. An empty list still shows tag 1. Over 48 gifts
        // matches no branch and leaves the layout's visibility alone.
        if (giftList.gifts.size <= 8) {
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg2)?.visibility = View.GONE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg3)?.visibility = View.GONE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg4)?.visibility = View.GONE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg5)?.visibility = View.GONE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg6)?.visibility = View.GONE
        } else if (giftList.gifts.size <= 16) {
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg2)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg3)?.visibility = View.GONE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg4)?.visibility = View.GONE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg5)?.visibility = View.GONE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg6)?.visibility = View.GONE
        } else if (giftList.gifts.size <= 24) {
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg2)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg3)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg4)?.visibility = View.GONE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg5)?.visibility = View.GONE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg6)?.visibility = View.GONE
        } else if (giftList.gifts.size <= 32) {
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg2)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg3)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg4)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg5)?.visibility = View.GONE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg6)?.visibility = View.GONE
        } else if (giftList.gifts.size <= 40) {
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg2)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg3)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg4)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg5)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg6)?.visibility = View.GONE
        } else if (giftList.gifts.size <= 48) {
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg2)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg3)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg4)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg5)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg6)?.visibility = View.VISIBLE
        }
        // btn_send_gift ends up visible whatever msex is.
        if(msex == 1){
            dialog.getView<Button>(R.id.btn_send_gift).visibility = View.VISIBLE

        }else{
            dialog.getView<Button>(R.id.btn_send_gift).visibility = View.VISIBLE

        }
        dialog.setOnClickListener(
            R.id.tv_go_etc,
            DialogHelper2ShowGiftDialogClosure2(dialog, context)
        )
        dialog.setOnClickListener(
            R.id.layout_rcl_num,
            DialogHelper2ShowGiftDialogClosure3
        )
        dialog.setOnClickListener(
            R.id.btn_send_gift,
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The selected position is read from the isSelect field of the first entry in
                    // giftItems, not from selectIndex. The list must therefore be non-empty when
                    // sending.
                    val index = giftItems.get()!![0].isSelect //当前显示礼物索引
                    // The count comes from tv_send_num. Empty or non-numeric text falls back to 1.
                    val num = dialog?.getView<TextView?>(R.id.tv_send_num)?.text.toString().toIntOrNull() ?: 1
                    // The unit price is the integer after the first ':' in the item's name,
                    // multiplied by the count. Example: a name ending in ":20" with count 3 gives
                    // 60. A name without ':' or with a non-integer there throws.
                    val totalPrice = giftItems.get()!![index].name.split(":")[1].toInt()*num
                    val tvGoldNum =
                        dialog?.getView<TextView?>(R.id.tv_user_gold_num)
                    // The balance is whatever integer text tv_user_gold_num holds, initially
                    // giftList.version as set by the builder. Non-integer text makes toInt throw,
                    // and a missing view counts as 0.
                    var userCurrentGoldNum = 0 //用户当前钻石数量
                    userCurrentGoldNum =
                        if (tvGoldNum != null) tvGoldNum.text.toString().toInt() else {
                            Log.i(
                                "userCurrentGoldNum",
                                "tvGoldNum is null,dialog=null : " + (dialog == null)
                            )
                            0
                        }
                    Log.i("userCurrentGoldNum", "userCurrentGoldNum=$userCurrentGoldNum")
                    //当前余额大于等于礼物总价格，赠送礼物
                    if (totalPrice <= userCurrentGoldNum) {
                        // The displayed balance is lowered locally before clickGift runs. Example:
                        // 100 with a total of 60 shows 40. Equal amounts are allowed, so 60
                        // against 60 leaves 0.
                        userCurrentGoldNum -= totalPrice
                        val textView =
                            dialog.getView<TextView?>(R.id.tv_user_gold_num)!!
                        textView.setText(userCurrentGoldNum.toString() + "")
                        // The listener receives the position, the GiftItem at that position and
                        // the count, not the total price.
                        listener.clickGift(index, giftItems.get()!![index], num)
                    } else {  //余额不足
                        // showNoGoldDialog goes through showDialog, which dismisses and clears
                        // this gift dialog before the low-balance dialog appears.
                        showNoGoldDialog(context, context.getString(R.string.tv_no_gold_hint))

                    }
                }
            })
        /**
         * 给礼物栏赋值
         */
         val layoutCount = dialog.getView<LinearLayout?>(R.id.layout_num)
        // Builds one GiftItem per gift with its list position and 0 as the first two arguments.
        // All items are appended to the shared list that the adapter below wraps.
        for (i in 0 until giftList.gifts.size) {  //礼物
            val bean = GiftItem(
                i,
                0,
                giftList.gifts[i].giftId,
                giftList.gifts[i].iconUrl,
                giftList.gifts[i].name,
                giftList.gifts[i].price,
                giftList.gifts[i].imageUrl,
                giftList.gifts[i].animationUrl,
                giftList.gifts[i].description

            )
            giftItems.get()!!.add(bean)
        }

        //初始化布局管理器
        mLayoutManager = PagerGridLayoutManager(
            2,//行数
            4,//列数
            1
        )
        // The helper itself becomes the page listener, so onPageSelect and onPageSizeChanged drive
        // the tags and the indicator of the stored dialog.
        mLayoutManager!!.setPageListener(this@DialogHelper2)
        // Pages are reported while scrolling, not only after the fling settles.
        mLayoutManager?.setChangeSelectInScrolling(true) //滑动时选中

        //设置页面切换工具(与RecyclerView绑定)
        val helper: PagerGridSnapHelper = PagerGridSnapHelper()
        val rclGift = dialog.getView<RecyclerView>(R.id.rcl_gift)
        val rclCount =
            dialog.getView<RecyclerView>(R.id.rcl_count)
        // Makes a fling stop on whole pages of the 2×4 grid instead of part way through one.
        helper.attachToRecyclerView(rclGift)

        // The adapter gets the list filled above, so it shows every gift from its first layout.
        val giftAdapter = GiftAdapter(giftItems.get()!!)
        rclGift.setNestedScrollingEnabled(true)
        rclGift.setLayoutManager(mLayoutManager)
        rclGift.setAdapter(giftAdapter)
        rclGift.setHasFixedSize(true)
        // Counts start from the typeIds of the gift at selectIndex, which is 0. An empty
        // giftList.gifts makes gifts[0] throw here.
        numList.get()!!.clear()
        numList.get()!!.addAll(giftList.gifts[selectIndex.get()!!].typeIds)
        rclCount.setNestedScrollingEnabled(true)
        // Vertical, non-reversed list of counts.
        rclCount.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        rclCount.setAdapter(numAdapter)
        rclCount.setHasFixedSize(true)
        // Gift taps are handled by a listener object that holds the adapter and the shared
        // selectIndex and giftItems holders.
        giftAdapter.setOnItemChildClickListener(
            DialogHelper2ShowGiftDialogInlinedRunLambda1(
                giftAdapter,
                selectIndex,
                giftItems
            )
        )
        // Count taps are handled by a listener object that holds the dialog, so it can write the
        // chosen count into the dialog's views, and the count list.
        numAdapter.setOnItemChildClickListener(DialogHelper2ShowGiftDialogInlinedRunLambda2(dialog, numList))

        // Only the layout manager reference is dropped on dismissal. The `dialog` field keeps
        // pointing at this dialog until the next showDialog call.
        dialog.setOnDismissListener {
            mLayoutManager = null
        }
        // Stored last, which makes the page callbacks and later showDialog calls work on this gift
        // dialog.
        this.dialog = dialog
        return dialog
    }

    // Highlights the tag of the selected page and dims the other tags.
    override fun onPageSelect(pageIndex: Int) {
        // The indicator follows every page. The tags recolor only for pages 0–5: tag pageIndex+1
        // gets "#6235DC" and the other five get "#406235DC". Example: page 2 highlights
        // dialog_gift_tagbg3. Page 6 or higher moves only the indicator.
        dialog?.getView<PageIndicatorView>(R.id.indicator_rcl)
            ?.setSelectedPage(pageIndex)
        if (pageIndex == 0) {
            Log.i("66666666","pageSelect1 = $pageIndex")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)
                ?.backgroundColor = Color.parseColor("#6235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)
                ?.backgroundColor = Color.parseColor("#406235DC")
        } else if (pageIndex == 1) {
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)
                ?.backgroundColor = Color.parseColor("#6235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)
                ?.backgroundColor = Color.parseColor("#406235DC")
        } else if (pageIndex == 2) {
            Log.i("66666666","pageSelect2 = $pageIndex")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)
                ?.backgroundColor = Color.parseColor("#6235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)
                ?.backgroundColor = Color.parseColor("#406235DC")
        } else if (pageIndex == 3) {
            Log.i("66666666","pageSelect2 = $pageIndex")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)
                ?.backgroundColor = Color.parseColor("#6235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)
                ?.backgroundColor = Color.parseColor("#406235DC")
        } else if (pageIndex == 4) {
            Log.i("66666666","pageSelect2 = $pageIndex")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)
                ?.backgroundColor = Color.parseColor("#6235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)
                ?.backgroundColor = Color.parseColor("#406235DC")
        } else if (pageIndex == 5) {
            Log.i("66666666","pageSelect2 = $pageIndex")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)
                ?.backgroundColor = Color.parseColor("#6235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)
                ?.backgroundColor = Color.parseColor("#406235DC")
        }
    }

    /**
     * Rebuilds the indicator with the new page count, for example 3 dots for 17–24 gifts in the
     * 8-per-page grid.
     */
    override fun onPageSizeChanged(pageSize: Int) {
        dialog?.getView<PageIndicatorView>(R.id.indicator_rcl)?.initIndicator(pageSize)
    }

    /**
     * Writes false to the "login_status" preference before starting LoginActivity, so the login
     * screen already sees the logged-out state.
     */
    private fun loginOut(context: Context) {
        isLogin = false
        val mIntent = Intent(context, LoginActivity::class.java)
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, and the
        // pair drops the existing back stack, so back cannot return to the logged-in screens.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(mIntent)
    }
}
