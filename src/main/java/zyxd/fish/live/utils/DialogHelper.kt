/*
 * Builds and shows the app's pop-up dialogs: greeting pickers, intimacy and exit confirmations,
 * profile and moderation sheets, an online-user filter, the paged gift panel, a wallet currency
 * chooser, and recharge, ban and permission prompts. Each one is built with AlertDialog.Builder,
 * and its buttons call listener callbacks, post EventBus events, finish the activity or navigate
 * through MFGT. All show methods share the single dialog field: most of them first check the
 * activity with AppUtil.isActivityRunning and then call resetDialog, which dismisses and clears
 * the current dialog, so the helper keeps at most one dialog of its own. Most click handlers read
 * the field when they are clicked, not the instance they were built with. As a
 * PagerGridLayoutManager.PageListener, the helper receives page events from the gift grid and
 * updates the page indicator and page tags of whichever dialog is current.
 */
package zyxd.fish.live.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.CountDownTimer
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.callenia.baselibrary.bean.CashType
import com.callenia.baselibrary.bean.GiftItem
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.HelloContentListV2
import com.callenia.baselibrary.bean.UserHelloContentVo
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.VideoGiftPackInfo
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.widget.PageIndicatorView
import com.gcssloop.widget.PagerGridLayoutManager
import com.gcssloop.widget.PagerGridSnapHelper
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.imageResource
import zyxd.fish.live.R
import zyxd.fish.live.adapter.DialogHelloAdapter
import zyxd.fish.live.adapter.DialogHelloAdapter2
import zyxd.fish.live.adapter.GiftAdapter
import zyxd.fish.live.adapter.GiftNumAdapter
import zyxd.fish.live.adapter.RewardNewGiftAdapter
import zyxd.fish.live.callback.CallBackObj
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.event.Beauty
import zyxd.fish.live.event.LiveSet
import zyxd.fish.live.event.Opengift
import zyxd.fish.live.event.addmsg
import zyxd.fish.live.event.allread
import zyxd.fish.live.event.chatDelete
import zyxd.fish.live.event.zptsevent
import zyxd.fish.live.mvp.contract.FindContract
import zyxd.fish.live.mvp.contract.LayerContract
import zyxd.fish.live.mvp.contract.PicContract
import zyxd.fish.live.mvp.contract.UserInfoContract
import zyxd.fish.live.mvp.contract.VideoContract
import zyxd.fish.live.mvp.contract.WalletContract
import zyxd.fish.live.ui.activity.FirstNewMessageActivity
import zyxd.fish.live.ui.activity.LoginActivity
import zyxd.fish.live.ui.activity.remarkActivity
import zyxd.fish.live.ui.view.BaseView
import zyxd.fish.live.ui.view.RechargeCoinsDialog
import zyxd.fish.live.R.id as YiduiViewIds

/**
 * 所有弹窗或者提示
 */
class DialogHelper : PagerGridLayoutManager.PageListener {

    /**
     * Pager layout of the gift grid. showGiftDialog creates it, registers this helper as its page
     * listener, and sets it back to null when that gift panel is dismissed.
     */
    private var mLayoutManager: PagerGridLayoutManager? = null
    /**
     * Adapter behind the list in showHelloSoundDialog and showHelloTextDialog. Each call replaces
     * it, and those dialogs' close button releases its mMediaPlayer before dismissing.
     */
    var madapter: DialogHelloAdapter? = null
    /**
     * Adapter behind the list in both showCustHelloDialog variants. Each call replaces it, and
     * their close buttons release its mMediaPlayer before dismissing.
     */
    var madapter2: DialogHelloAdapter2? = null


    /**
     * The one dialog this helper currently owns. Show methods overwrite it and resetDialog
     * dismisses and nulls it. Outside callers can read it but only this class assigns it.
     */
    var dialog: AlertDialog? = null //弹框类
        private set


    //打招呼弹窗关闭计时器
    private val timer: CountDownTimer = object : CountDownTimer(8 * 1000, 1000) {
        // Called once a second during the eight-second countdown that starts when the helper is
        // constructed. It rewrites the cancel label of whichever dialog is current at that moment,
        // if that dialog has such a view.
        override fun onTick(millisUntilFinished: Long) {
            // Whole seconds left, truncated by Long division. For example, 7400 ms remaining gives
            // 7, so the label reads 关闭 (7).
            val second = millisUntilFinished / 1000
            dialog?.getView<TextView>(R.id.cancel)?.text = "关闭 ($second)"
            if (second <= 1 && dialog != null) {
                try {
                    // 判断是否展示
                    dialog!!.isShowing
                } catch (e: Exception) {
                }
            }
        }

        // Nothing happens when the countdown ends, so the cancel label keeps the last value
        // written to it.
        override fun onFinish() {}
    }.start()

    private var jxtag = true

    /**
     * Persisted login flag, read and written through the Preference delegate under key
     * login_status with default false. loginOut sets it to false.
     */
    private var isLogin: Boolean by Preference("login_status", false)

    /**
     * Persisted account value under key account, read and written through the same delegate.
     * loginOut clears it.
     */
    private var account: String by Preference("account", "")

    fun showCustHelloDialog2(
        context: Activity,
        mutableList: HelloContentListV2,
        liveRoomListener: CustHelloListener
    ) {
        // Returns without showing anything when the activity is not running. The current dialog is
        // left untouched because resetDialog has not run yet.
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        // Dismisses and clears the previous dialog before building this one, so the handlers
        // below, which go through the field, see only the new sheet.
        resetDialog()
        // The sheet opens on the pinned tab. toMutableList gives the adapter its own list, but the
        // items are the same objects, which is how the send handler later reads their check flags
        // from mutableList.
        madapter2 = DialogHelloAdapter2(mutableList.pinnedContents.toMutableList())
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.cust_dialog_hello2)
            .setOnClickListener(zyxd.fish.yidui.R.id.hello_sound_close,
                View.OnClickListener {
                    // Releases the adapter's media player, if it has one, and then dismisses the
                    // sheet.
                    if (madapter2?.mMediaPlayer != null) {
                        madapter2?.mMediaPlayer!!.release()
                    }
                    dialog?.dismiss()
                })
            .setOnClickListener(R.id.cust_hello_lin1,
                View.OnClickListener {
                    // First tab: shows the first underline, hides the second, and gives the
                    // adapter a fresh copy of pinnedContents.
                    dialog?.getView<TextView>(R.id.cust_hello_xian1)?.visibility = View.VISIBLE
                    dialog?.getView<TextView>(R.id.cust_hello_xian2)?.visibility = View.GONE
                    madapter2?.setNewData(mutableList.pinnedContents.toMutableList())
                    madapter2?.notifyDataSetChanged()
                })
            .setOnClickListener(R.id.cust_hello_lin2,
                View.OnClickListener {
                    // Second tab: the mirror of the first, showing the second underline and giving
                    // the adapter a copy of contents.
                    dialog?.getView<TextView>(R.id.cust_hello_xian1)?.visibility = View.GONE
                    dialog?.getView<TextView>(R.id.cust_hello_xian2)?.visibility = View.VISIBLE
                    madapter2?.setNewData(mutableList.contents.toMutableList())
                    madapter2?.notifyDataSetChanged()
                })
            .setOnClickListener(R.id.hello_dialog_send,
                View.OnClickListener {
                    // The send handler scans both lists at click time. If several items in one
                    // list are checked, the last one in list order wins.
                    var mSelectVo: UserHelloContentVo? = null
                    var mSelectDesc = ""
                    var mSelectVideo = ""
                    // The item and its title are taken only from the pinned list, and a checked
                    // item there is required before anything is sent.
                    mutableList.pinnedContents.forEach {
                        if (it.check) {
                            mSelectVo = it
                            mSelectDesc = it.title
                        }
                    }
                    // The second title comes from contents and stays empty if nothing there is
                    // checked. It does not decide whether sending is allowed.
                    mutableList.contents.forEach {
                        if (it.check) {
                            mSelectVideo = it.title
                        }
                    }
                    // Example: with pinned item A checked and nothing checked in contents,
                    // SendMessage2 receives A's title and an empty string, then the sheet closes.
                    // With no pinned item checked, only the toast appears and the sheet stays
                    // open.
                    if (mSelectVo != null) {
                        liveRoomListener.SendMessage2(mSelectDesc, mSelectVideo)
                        dialog?.dismiss()
                    } else {
                        showToast(context, "请选择语音招呼")
                    }
                })
            .setCancelable(true).fromBottom(true).show()

        // The send button is made visible through the shown dialog's view lookup, after show has
        // built the views.
        dialog?.getView<TextView>(R.id.hello_dialog_send)?.visibility = View.VISIBLE

        // The list gets its adapter and a vertical LinearLayoutManager through the shown dialog,
        // after show returns.
        dialog?.getView<RecyclerView>(R.id.cust_dialog_list)?.run {
            adapter = madapter2
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

    }

    fun showCustHelloDialog(
        context: Activity,
        mutableList: MutableList<UserHelloContentVo>,
        liveRoomListener: CustHelloListener
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // The caller's list is passed without copying, so the check flags the send handler reads
        // live on the caller's own items.
        madapter2 = DialogHelloAdapter2(mutableList)
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.cust_dialog_hello)
            .setOnClickListener(zyxd.fish.yidui.R.id.hello_sound_close,
                View.OnClickListener {
                    if (madapter2?.mMediaPlayer != null) {
                        madapter2?.mMediaPlayer!!.release()
                    }
                    dialog?.dismiss()
                })
            .setOnClickListener(R.id.hello_dialog_send,
                View.OnClickListener {
                    // Scans the whole list at send time. The last checked item in list order
                    // supplies both the title and the object that is sent.
                    var mSelectVo: UserHelloContentVo? = null
                    var mSelectVideo = ""
                    mutableList.forEach {
                        if (it.check) {
                            mSelectVo = it
                            mSelectVideo = it.title
                        }
                    }
                    // If nothing is checked, the toast is shown and the sheet stays open.
                    // Otherwise the listener receives the title and the item, and then the sheet
                    // closes.
                    if (mSelectVo != null) {
                        liveRoomListener.SendMessage(mSelectVideo, mSelectVo as UserHelloContentVo)
                        dialog?.dismiss()
                    } else {
                        showToast(context, "请选择一条招呼")
                    }
                })
            .setCancelable(true).fromBottom(true).show()

        dialog?.getView<TextView>(R.id.hello_dialog_send)?.visibility = View.VISIBLE

        dialog?.getView<RecyclerView>(R.id.cust_dialog_list)?.run {
            adapter = madapter2
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }

    fun showHelloSoundDialog(
        context: Activity,
        title: String,
        mutableList: MutableList<UserHelloContentVo>,
        liveRoomListener: CustHelloV2Listener
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // Uses DialogHelloAdapter, whose media player is the one the close button releases.
        madapter = DialogHelloAdapter(mutableList)
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.cust_dialog_hello)
            .setOnClickListener(zyxd.fish.yidui.R.id.hello_sound_close,
                View.OnClickListener {
                    if (madapter?.mMediaPlayer != null) {
                        madapter?.mMediaPlayer!!.release()
                    }
                    dialog?.dismiss()
                })
            .setText(R.id.title, title)
            .setCancelable(true).fromBottom(true).show()
        // The list gets its adapter and a vertical layout after show, through the shown dialog's
        // view lookup.
        dialog?.getView<RecyclerView>(R.id.cust_dialog_list)?.run {
            adapter = madapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        // Looks up a child of the row at position 0 right after the adapter is attached. The
        // lookup can return null, in which case the safe call skips setting the listener.
        madapter?.getViewByPosition(
            0,
            R.id.cust_hello_text1
        )?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog?.dismiss()
            }
        })
        // Row tap: marks the tapped item checked, redraws all rows, sends, and then dismisses.
        madapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                mutableList.get(position).check = true
                adapter.notifyDataSetChanged()
                // Example: tapping the third row (position 2) sends that item's title with the
                // label 语音打招呼3, because the label uses the 1-based position.
                liveRoomListener.SendMessage(
                    mutableList.get(position).title,
                    "语音打招呼" + (position + 1)
                )
                dialog?.dismiss()
            }
        })
    }


    fun showHelloTextDialog(
        context: Activity,
        title: String,
        mutableList: MutableList<UserHelloContentVo>,
        liveRoomListener: CustHelloV2Listener
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // Same list sheet as showHelloSoundDialog, but it adds no listener on the first row's
        // child view.
        madapter = DialogHelloAdapter(mutableList)
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.cust_dialog_hello)
            .setOnClickListener(zyxd.fish.yidui.R.id.hello_sound_close,
                View.OnClickListener {
                    if (madapter?.mMediaPlayer != null) {
                        madapter?.mMediaPlayer!!.release()
                    }
                    dialog?.dismiss()
                })
            .setText(R.id.title, title)
            .setCancelable(true).fromBottom(true).show()
        dialog?.getView<RecyclerView>(R.id.cust_dialog_list)?.run {
            adapter = madapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        madapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                mutableList.get(position).check = true
                adapter.notifyDataSetChanged()
                // Unlike the sound variant, sends the tapped item's title together with its
                // content field instead of a position label, then dismisses.
                liveRoomListener.SendMessage(
                    mutableList.get(position).title,
                    mutableList.get(position).content
                )
                dialog?.dismiss()
            }
        })
    }

    /**
     * 当亲密度满温度格式的样式
     */
    fun showintmacyDialog(
        context: Activity,
        playUrl: String,
        leftimg: String,
        rightimg: String,
        msex: Int,
        type: Int,
        listener: VideoChatListener
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // The back button only dismisses. The title text is playUrl followed by °C, so "120"
        // displays as 120°C.
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_intimacy).setOnClickListener(R.id.intimacy_back) {
            dialog?.dismiss()
        }.setText(R.id.intimacy_text, "$playUrl°C").fromBottom(true).show()
        // msex decides which avatar goes on the left: with msex 1, leftimg is on the left and
        // rightimg on the right; with any other value the two swap sides.
        if (msex == 1) {
            ImageLoader.load(context, leftimg, dialog?.getView<ImageView>(R.id.left_intimacyimg))
            ImageLoader.load(context, rightimg, dialog?.getView<ImageView>(R.id.right_intimacyimg))
        } else {
            ImageLoader.load(context, rightimg, dialog?.getView<ImageView>(R.id.left_intimacyimg))
            ImageLoader.load(context, leftimg, dialog?.getView<ImageView>(R.id.right_intimacyimg))
        }
        // type 1 hides the action row and shows fixed rule text. Any other type hides the back
        // button, shows the action row, and shows a congratulation that includes the value.
        if (type == 1) {
            dialog?.getView<LinearLayout>(R.id.dialog_intimacy_lin)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.intimacy_text2)?.text = "1.每消耗1充值金币，亲密度加10°C；\n" +
                    "2.亲密度≧100，即可上她的守护榜；\n" +
                    "3.亲密度越高，守护榜排名越靠前。"
        } else {
            dialog?.getView<TextView>(R.id.intimacy_text)?.text = "$playUrl°C"
            dialog?.getView<ImageView>(R.id.intimacy_back)?.visibility = View.GONE
            dialog?.getView<LinearLayout>(R.id.dialog_intimacy_lin)?.visibility = View.VISIBLE
            // Example: playUrl "100" produces text starting 恭喜你们亲密度已达100°C, followed by the fixed
            // unlock lines.
            dialog?.getView<TextView>(R.id.intimacy_text2)?.text = "恭喜你们亲密度已达" + playUrl + "°C，解锁语音\n和视频通话啦，试试拨打视频通话或\n语音通话吧～"
        }
        // Both action buttons are wired whatever the type, but only the non-1 layout shows their
        // row.
        dialog?.getView<ImageView>(R.id.dialog_btn1)?.setOnClickListener {
            dialog?.dismiss()
        }
        // The second button calls videolook on the listener before dismissing.
        dialog?.getView<ImageView>(R.id.dialog_btn2)?.setOnClickListener {
            listener.videolook()
            dialog?.dismiss()
        }
    }

    /**
     * Shows a title-and-confirm sheet. With tag "1", confirm also posts zptsevent and a toggle row
     * appears whose icon alternates between two drawables on each tap.
     */
    fun showintimacySoundVideoDialog(context: Activity, playUrl: String, tag: String) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // Toggle state captured by the row listener: 1 means the next tap sets chat_tsic2, and 2
        // means it sets chat_tsic.
        var falg = 1
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog?.dismiss()
            }
        }
        dialog = AlertDialog.Builder(context).setContentView(R.layout.input_zpts_xml).setOnClickListener(R.id.btn_close_dialog) {
            dialog?.dismiss()
        }.setText(R.id.tv_title, playUrl).setOnClickListener(R.id.btn_surec) {
            // Only tag "1" posts the event. For other tags the confirm button just closes the
            // sheet.
            if (tag == "1") {
                EventBus.getDefault().post(zptsevent())
            }
            dialog?.dismiss()
        }.fromBottom(true).show()
        // The toggle row is visible only for tag "1" and hidden for every other tag.
        if (tag == "1") {
            dialog?.getView<LinearLayout>(R.id.lin_ts)?.visibility = View.VISIBLE
        } else {
            dialog?.getView<LinearLayout>(R.id.lin_ts)?.visibility = View.GONE

        }
        dialog?.getView<LinearLayout>(R.id.lin_ts)?.setOnClickListener {
            if (falg == 1) {
                dialog?.getView<ImageView>(R.id.img_ts)?.setImageResource(R.drawable.chat_tsic2)
                falg = 2
            } else {
                dialog?.getView<ImageView>(R.id.img_ts)?.setImageResource(R.drawable.chat_tsic)
                falg = 1
            }
        }
    }
    /**
     * Same layout as showintimacySoundVideoDialog, but confirm always posts zptsevent. Taps on the
     * row call the listener instead of only switching icons.
     */
    fun showintimacySoundVideoDialog2(
        context: Activity, playUrl: String, tag: String,
        liveRoomListener: LiveRoomListener
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        var falg = ""
        dialog = AlertDialog.Builder(context).setContentView(R.layout.input_zpts_xml).setOnClickListener(R.id.btn_close_dialog) {
            dialog?.dismiss()
        }.setText(R.id.tv_title, playUrl).setOnClickListener(R.id.btn_surec) {
            EventBus.getDefault().post(zptsevent())
            dialog?.dismiss()
        }.fromBottom(true).show()
        if (tag == "1") {
            dialog?.getView<LinearLayout>(R.id.lin_ts)?.visibility = View.VISIBLE
        } else {
            dialog?.getView<LinearLayout>(R.id.lin_ts)?.visibility = View.GONE
        }
        // The branch depends on tag, which is fixed for the dialog's lifetime, not on earlier
        // taps. With tag "1" every tap sets chat_tsic2 and calls openLiveRed; with any other tag
        // every tap sets chat_tsic and calls exitLiveRoom.
        dialog?.getView<LinearLayout>(R.id.lin_ts)?.setOnClickListener {
            if (tag == "1") {
                dialog?.getView<ImageView>(R.id.img_ts)?.setImageResource(R.drawable.chat_tsic2)
                liveRoomListener.openLiveRed()
                falg = "2"
            } else {
                dialog?.getView<ImageView>(R.id.img_ts)?.setImageResource(R.drawable.chat_tsic)
                liveRoomListener.exitLiveRoom()
                falg = "1"
            }
        }
    }

    fun showhomequanxianDialog(context: Activity, liveRoomListener: LiveRoomListener) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // A notice that cannot be cancelled: the only way out is btn_sure, which dismisses and
        // then calls exitLiveRoom.
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_home_quanxian)
                .setOnClickListener(zyxd.fish.yidui.R.id.btn_sure) {
                    dialog?.dismiss()
                    liveRoomListener.exitLiveRoom()
                }.setCancelable(false).show()
    }

    fun showgiftgoldDialog(
        context: Activity,
        title: String,
        lifebtn: String,
        liveRoomListener: LiveRoomListener
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // One-button sheet on dialog_close_live3. The close icon only dismisses, while the
        // btn_cancel button, labelled lifebtn, calls openLiveRed and then dismisses.
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_close_live3).setOnClickListener(R.id.btn_close_dialog) {
            dialog?.dismiss()
        }.setText(R.id.tv_title, title).setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel) {
            liveRoomListener.openLiveRed()
            dialog?.dismiss()
        }.setText(zyxd.fish.yidui.R.id.btn_cancel, lifebtn).fromBottom(true).show()
    }

    /**
     * 退出房间dialog
     */
    fun showCloseDialog(context: Activity, title: String, lifebtn: String, rightbtn: String, liveRoomListener: LiveRoomListener) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // Two-button confirmation. btn_cancel, labelled lifebtn, calls openLiveRed; btn_sure,
        // labelled rightbtn, calls exitLiveRoom; each then dismisses. The close icon only
        // dismisses.
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_close_live).setOnClickListener(R.id.btn_close_dialog) {
            dialog?.dismiss()
        }.setText(R.id.tv_title, title).setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel) {
            liveRoomListener.openLiveRed()
            dialog?.dismiss()
        }.setText(zyxd.fish.yidui.R.id.btn_cancel, lifebtn).setOnClickListener(zyxd.fish.yidui.R.id.btn_sure) {
            liveRoomListener.exitLiveRoom()
            dialog?.dismiss()
        }.setText(zyxd.fish.yidui.R.id.btn_sure, rightbtn).fromBottom(true).show()
    }

    /**
     * 退出房间dialog
     */
    fun showCloseDialog(context: Activity, title: String, lifebtn: String, rightbtn: String) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // Overload without a listener: btn_cancel only dismisses, while btn_sure finishes the
        // activity directly without dismissing the dialog first.
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_close_live).setOnClickListener(R.id.btn_close_dialog) {
            dialog?.dismiss()
        }.setText(R.id.tv_title, title).setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel) {
            dialog?.dismiss()
        }.setText(zyxd.fish.yidui.R.id.btn_cancel, lifebtn).setOnClickListener(zyxd.fish.yidui.R.id.btn_sure) {
            context.finish()
        }.setText(zyxd.fish.yidui.R.id.btn_sure, rightbtn).fromBottom(true).show()
    }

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
        // The layout is chosen by the exact text of lifebtn. For 送礼物, the left button posts
        // Opengift and the right button only closes. Any other text gets the exit layout.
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
            // Makes this variant cancelable on the shown dialog rather than through the builder.
            dialog?.setCancelable(true)

        } else {


            // Exit layout: the left button dismisses and finishes the activity. The right button
            // goes through FinishClickListener, which also leaves the channel and ignores rapid
            // repeat taps.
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
        // Confirmation for deleting one conversation. Confirm posts chatDelete carrying the item
        // index and then dismisses. Cancel and the close icon only dismiss.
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
        // Confirmation for marking everything read. Confirm dismisses first and then posts
        // allread, which carries no payload. Cancel and the close icon only dismiss.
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
    /**
     * Finish handler with a one-second debounce. A click counts only if more than 1000 ms have
     * passed since the previous click; then it leaves the channel through LayerHelper and finishes
     * the activity.
     */
    private class FinishClickListener internal constructor(private val activity: Activity) : View.OnClickListener {
        /**
         * Starts at 0. System.currentTimeMillis is far above 1000, so the first click always
         * passes the gap test.
         */
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            // 防重复点击
            val clickTime = System.currentTimeMillis()
            // Example: with clicks at t and t+600 ms, the second is ignored. A third click at
            // t+1700 passes, because the gap is measured from t+600 (1100 ms), not from t.
            if (clickTime - lastClickTime > 1000) { // 小于1秒视为无效
                LayerHelper.leaveChannel()
                activity.finish()
            }
            // Updated on every click, accepted or ignored, so continuous rapid tapping keeps
            // pushing back the next accepted click.
            lastClickTime = clickTime
        }

    }

    /**
     * 分享内容二次确认
     */
    fun showShareChatDialog(context: Activity, title: String, content: String) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()

        // Plain notice showing a title and content. The close icon and the confirm button both
        // just dismiss, and fromBottom is not called here, unlike most sheets in this class.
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
        // Confirm dismisses and finishes the calling activity. Cancel and the close icon only
        // dismiss.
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
        // Room management sheet. The first three rows dismiss and then call setRoomManager with a
        // code, and the three manage rows are handed to listener objects built around the same
        // view.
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
                    // Codes follow the buttons: btn_set_admin sends 1, btn_kick_room sends 2, and
                    // btn_stop_speak sends 3.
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
        // When the caller is not the anchor, hides the set-admin row and the three manage rows.
        // Each lookup is cast to RelativeLayout, so the layout must declare those ids as
        // RelativeLayouts.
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

    /**
     * Restarts the eight-second countdown. This two-argument form is a plain method, separate from
     * the one-argument override that sets up the page indicator.
     */
    fun onPageSizeChanged(
        pageSize: Int,
        spanSize: Int
    ) {
        timer.start()
    }

    /**
     * Maps pager scroll states to the countdown: dragging cancels it, while idle and settling call
     * onFinish, whose body is empty.
     */
    fun onPageScrollStateChanged(pageState: Int) {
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
        // Follow label from userInfo.z: 0 gives the one-key-follow string, and any other value
        // gives the already-followed string.
        val status = if (userInfo.z == 0) {
            context.getString(R.string.tv_one_key_follow)
        } else {
            context.getString(R.string.tv_is_follow)
        }
        // Text views are filled from single-letter fields of userInfo. j and k go through
        // MathUtils().numToStr, and c, g and h are shown with toString.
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
                    // Follow acts only when z is 0. For any other value the tap does nothing and
                    // the card stays open.
                    if (userInfo.z == 0) {
                        view.followOther(userId)
                        dialog?.dismiss()
                    }
                }
            })
            .setOnClickListener(R.id.layout_manager, object : View.OnClickListener {
                // Dismisses the card and opens the management sheet, whose resetDialog replaces
                // the current dialog. isAnchor and view are passed through unchanged.
                override fun onClick(v: View) {
                    dialog?.dismiss()
                    showAnchorSettingDialog(context, isAnchor, view)
                }
            })
            .setOnClickListener(R.id.layout_receive, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog?.dismiss()

                    // Builds a C2C chat target from userId and the same name field shown on the
                    // card, and opens the chat screen through MFGT.
                    val chatInfo = ChatInfo()
                    chatInfo.type = TIMConversationType.C2C
                    chatInfo.id = userId.toString()
                    chatInfo.chatName = userInfo.a
                    MFGT.gotoChatActivity(context, chatInfo)
                }
            })
            .setOnDismissListener(object : DialogInterface.OnDismissListener {
                // On dismiss, looks up the avatar animation view through the field and clears its
                // animation.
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

        // Charm badge: icons 1 to 10 each set a matching ml_ background, and 7 to 10 also force
        // the badge visible. Any other value hides it, while 1 to 6 keep the layout's visibility;
        // for example, charmIcon 3 sets ml_3 and leaves visibility unchanged.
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

        // The location text comes straight from userInfo.i, and the avatar below is loaded from
        // userInfo.l.
        dialog?.getView<TextView>(R.id.tv_user_location)?.text = userInfo.i

        ImageLoader.load(context, userInfo.l, dialog?.getView(zyxd.fish.yidui.R.id.iv_anchor_avatar))
        //动画
        val layout_level = dialog?.getView<LinearLayout>(R.id.layout_level)

        //布局背景
        val levelBg = context.resources.getIdentifier("lv_" + userInfo.d, "mipmap", context.packageName)
        // Level background by userInfo.v: 38 to 40 use anim_vip1, 41 to 50 anim_vip2, 51 to 60
        // anim_vip3, and 61 and above anim_vip4, each started as an AnimationDrawable. Below 38 a
        // static mipmap is looked up by name.
        if (userInfo.v >= 38 && userInfo.v < 41) {
            layout_level?.setBackgroundResource(R.drawable.anim_vip1)
            // The cast requires each anim_vip drawable to be an animation list. Any other drawable
            // type would throw ClassCastException here.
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
            // Example: v 12 looks up mipmap lv_12. getIdentifier returns 0 when no such resource
            // exists, and setBackgroundResource(0) removes the background.
            val id = context.resources.getIdentifier("lv_" + userInfo.v, "mipmap", context.packageName)
            layout_level?.setBackgroundResource(id)
        }


        //等级
        dialog?.setText(R.id.tv_anchor_level, "${userInfo.v}")
        // Both level views show v, so tv_anchor_level loses the lv.-prefixed d text it was given
        // in the builder.
        dialog?.setText(R.id.tv_anchor_level_two, "${userInfo.v}")

        //男女图片
        if (userInfo.b == 0) {
            // b equal to 0 selects the woman badge background and icon. Any other value selects
            // the man ones.
            dialog?.getView<LinearLayout>(R.id.layout_sex)?.setBackgroundResource(R.mipmap.anchor_sex_woman_bg)
            dialog?.getView<ImageView>(R.id.iv_anchor_sex)?.setImageResource(R.mipmap.anchor_sex_woman)
        } else {
            dialog?.getView<LinearLayout>(R.id.layout_sex)?.setBackgroundResource(R.mipmap.anchor_sex_man_bg)
            dialog?.getView<ImageView>(R.id.iv_anchor_sex)?.setImageResource(R.mipmap.anchor_sex_man)
        }

        // On one's own card, the report, manage and follow-and-chat areas are hidden. For another
        // user, report is shown, and manage is shown for the anchor, or for a manager only when
        // userInfo.u is 0.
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

        // Each share icon calls shareClickCallBack with its own index: iv_share_fb 0,
        // iv_share_line 1, iv_share_wx 2, iv_copy_url 3. These taps leave the sheet open; only
        // cancel dismisses it.
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_live_room_share)
            .setOnClickListener(
                R.id.iv_share_fb,
                View.OnClickListener { listener.shareClickCallBack(0) }
            )
            .setOnClickListener(R.id.tv_cancel, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    dialog?.dismiss()
                }
            })
            .setOnClickListener(
                R.id.iv_share_line,
                View.OnClickListener { listener.shareClickCallBack(1) }
            )
            .setOnClickListener(
                R.id.iv_share_wx,
                View.OnClickListener { listener.shareClickCallBack(2) }
            )
            .setOnClickListener(
                R.id.iv_copy_url,
                View.OnClickListener { listener.shareClickCallBack(3) }
            )
            .setCancelable(true)
            .fullWidth()
            .location()
            .fromBottom(true)
            .show()
    }

    fun showNoGoldDialog(context: Activity, hint: String) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // Insufficient-balance notice. Close and cancel only dismiss. Confirm dismisses, opens the
        // screen from MFGT.gotoEtcActivity, and logs an analytics event with num set to 1.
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
        // Filter state captured by the handlers and passed to startFilter on confirm. sexFlag is
        // -1 for the no-need option, 0 for the woman option and 1 for the man option.
        var sexFlag = -1
        // onlineTime is 1, 2 or 3 for the three time options and starts at 1. Both values reset
        // whenever the dialog is reopened, because they are locals.
        var onlineTime = 1
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_filter_online)
            .setCancelable(true)
            .setOnClickListener(R.id.btn_close_dialog) { dialog?.dismiss() }
            .setOnClickListener(R.id.iv_sex_no_need) {
                // Each option handler sets its value, gives its own icon im_titlebg and the other
                // two rank_btn2, and colours its own label filter_text_one and the others
                // live_text_dialog_one. After any tap, exactly one option per group looks
                // selected.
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
                // Woman option: same highlight pattern, sets sexFlag to 0.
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
                // Man option: same highlight pattern, sets sexFlag to 1.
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
                // Time options repeat the pattern on the iv_time and tv_time views, setting
                // onlineTime to 1, 2 or 3.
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
                // Confirm dismisses first and then passes the current values to startFilter.
                // Closing without confirming discards them.
                dialog?.dismiss()
                listener.startFilter(sexFlag, onlineTime)
            }.fullWidth()
            //从底部弹出
            .location().fromBottom(true).show()
    }

    fun showBeauty_CZ(context: Activity) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // Reset confirmation. Confirm posts Beauty and dismisses; close and cancel only dismiss.
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_close_live)
                .setOnClickListener(R.id.btn_close_dialog) { dialog?.dismiss() }
                .setText(R.id.tv_title, "重置后，所有的美颜选项将\n恢复默认认值")
                .setOnClickListener(R.id.btn_cancel) { dialog?.dismiss() }
                .setOnClickListener(R.id.btn_sure) {
                    EventBus.getDefault().post(Beauty())
                    dialog?.dismiss()
                }.fromBottom(true)
                .show()
        // The confirm label is replaced with 重置 after show, overriding the layout's text.
        dialog?.getView<TextView>(R.id.btn_sure)?.text="重置"
    }

  
    /**
     * 美颜
     */
    fun showBeautyDialog2(context: Activity){
        //检查activity是否有效
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // Camera settings sheet. The mirror row switches its own label and posts LiveSet on every
        // tap, and the lin_sxt row has an empty handler.
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_live_camer)
            . setOnClickListener(R.id.lin_jx, object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // The current label decides the next one: 镜像开 becomes 镜像关, and any other text,
                    // including the layout's initial label, becomes 镜像开.
                    var re = dialog?.getView<TextView>(R.id.jx_text)?.text
                    if (re== "镜像开"){
                        dialog?.getView<TextView>(R.id.jx_text)?.setText("镜像关")
                    }else{
                        dialog?.getView<TextView>(R.id.jx_text)?.setText("镜像开")
                    }

                    // LiveSet carries no state, so subscribers are not told which label is now
                    // shown.
                    EventBus.getDefault().post(LiveSet())
                }

            })
            .setOnClickListener(R.id.lin_sxt, View.OnClickListener { })
            .setCancelable(true)
            .fullWidth()
            .location()
            .fromBottom(true)
            .show()
    }

    /**
     * gift dialog
     */
    fun showGiftDialog(context: Activity, giftList: GiftList, listener: GiftClickCallBack,msex :Int): AlertDialog? {
        //检查activity是否有效
        if (!AppUtil.isActivityRunning(context)) {
            // Returns null when the activity is not running. Otherwise the shown panel is returned
            // and also stored in the field at the end.
            return null
        }
        resetDialog()
        // 设置礼物信息
        val gifts = mutableListOf<GiftItem>()
        // 设置礼物数量
        val numLit = mutableListOf<Int>()
        // The quantity adapter shares numLit, so clearing and refilling numLit and then notifying
        // updates the choices in place.
        var giftNumAdapter = GiftNumAdapter(numLit)
        // choosID is the tapped gift's position and choosNum the chosen quantity. They start at
        // the first gift and 1.
        var choosID = 0
        var choosNum = 1
        // A local val shadows the field here, so the handlers in this method capture this
        // instance. The balance label is seeded from giftList.version and later parsed as an Int.
        val dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_gift)
            .setText(R.id.tv_user_gold_num, giftList.version.toString())
            .setCancelable(true)
            .fullWidth()
            .location()
            .fromBottom(true)
            .show()

        // 礼物数量选择的点击事件
        dialog.setOnClickListener(R.id.layout_num, View.OnClickListener {
            // Refills the quantity choices from the typeIds of the chosen gift, then shows the
            // quantity panel.
            numLit.clear()
            numLit.addAll(giftList.gifts.get(choosID).typeIds)
            giftNumAdapter.notifyDataSetChanged()
            dialog?.getView<View>(R.id.layout_rcl_num)?.visibility = View.VISIBLE
        })

        // 按礼物数量显示分页标签
        Log.e("sdloghel", giftList.gifts.size.toString())
        // One tag per started block of 8 gifts (one 2-by-4 page), up to 6 tags. For example, 9
        // gifts show 2 tags, 17 show 3 and 48 show all 6. Above 48, none of the branches match and
        // the layout's visibility stays as it is.
        if(giftList.gifts.size<=8){
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)?.visibility = View.GONE
        }else if(giftList.gifts.size<=16){
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)?.visibility = View.GONE
        }else if(giftList.gifts.size<=24){
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)?.visibility = View.GONE
        }else if(giftList.gifts.size<=32){
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)?.visibility = View.GONE
        }else if(giftList.gifts.size<=40){
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)?.visibility = View.GONE
        }else if(giftList.gifts.size<=48){
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)?.visibility = View.VISIBLE
        }

        if(msex==1){
            // Both branches make the send button visible, so msex does not change the layout.
            dialog.getView<Button>(R.id.btn_send_gift).visibility = View.VISIBLE
        } else{
            dialog.getView<Button>(R.id.btn_send_gift).visibility = View.VISIBLE
        }

        // The recharge link dismisses the panel before opening the screen from
        // MFGT.gotoEtcActivity.
        dialog.setOnClickListener(R.id.tv_go_etc, View.OnClickListener {
            dialog.dismiss()
            MFGT.gotoEtcActivity(context)
        })

        // 点击隐藏礼物数量的点击事件
        dialog.setOnClickListener(R.id.layout_rcl_num, View.OnClickListener {
            it.visibility = View.GONE
        })



        // 点击发送礼物的点击事件
        dialog.setOnClickListener(R.id.btn_send_gift,object :View.OnClickListener{
            // Send flow: read the selected index, compute the cost, and compare it with the
            // displayed balance. Then either lower the displayed balance and call clickGift, or
            // open the no-gold dialog.
            override fun onClick(v: View?) {
                // 当前礼物选中的位置
                val giftSelect = gifts[0].isSelect
                // 当前礼物选中位置选中的数量
                val giftNum = choosNum
                // 发送选中的礼物花掉的钱
                val needGold = gifts[giftSelect].name.split(":")[1].toInt() * giftNum
                var tvGoldNum = dialog?.getView<TextView>(R.id.tv_user_gold_num)
                var gold = 0
                if (tvGoldNum != null) {
                    // The balance is read back from the text view, so the displayed number is the
                    // only balance state. Non-numeric text would throw NumberFormatException.
                    gold = tvGoldNum.text.toString().toInt()
                } else {
                    Log.i("userCurrentGoldNum", "tvGoldNum is null,dialog=null : " + (dialog == null))
                }
                Log.i("userCurrentGoldNum", "userCurrentGoldNum=" + gold)
                // Example: balance 500 and cost 300 shows 200 and calls clickGift. A cost of 600
                // opens the no-gold dialog instead and leaves the balance at 500.
                if (needGold <= gold) {
                    val goldView = dialog!!.getView<TextView>(R.id.tv_user_gold_num)
                    // 新的余额等于原来的余额减少花掉的钱
                    val newGold = gold - needGold
                    goldView.text = newGold.toString()
                    // 调用发送礼物的回调方法
                    listener.clickGift(giftSelect, gifts[giftSelect], giftNum)
                } else {
                    // showNoGoldDialog calls resetDialog, which dismisses this gift panel while it
                    // is still the current dialog and replaces the field.
                    showNoGoldDialog(context, context.getString(R.string.tv_no_gold_hint))
                }
            }
        })

        val giftLay = dialog.getView<LinearLayout>(R.id.layout_num)
        (0 until giftList.gifts.size).forEach {
            // Copies each gift into a GiftItem whose first arguments are its position and 0,
            // followed by the id, icon, name, price, image, animation URL and description.
            gifts.add(
                GiftItem(it, 0,
                    giftList.gifts.get(it).giftId,
                    giftList.gifts.get(it).iconUrl,
                    giftList.gifts.get(it).name, giftList.gifts.get(it).price, giftList.gifts.get(it).imageUrl, giftList.gifts.get(it).animationUrl,
                    giftList.gifts.get(it).description))
        }

        // Two rows by four columns, so a page holds 8 gifts, which matches the tag blocks above.
        // This helper receives the pager's page callbacks.
        mLayoutManager = PagerGridLayoutManager(2, 4, 1);
        mLayoutManager!!.setPageListener(this)
        mLayoutManager?.setChangeSelectInScrolling(true)
        val gridSnapHelper = PagerGridSnapHelper();
        gridSnapHelper.attachToRecyclerView(dialog.getView<RecyclerView>(R.id.rcl_gift))
        var adapter = GiftAdapter(gifts)
        // The grid gets the pager layout and GiftAdapter after the snap helper is attached.
        val rclGift = dialog.getView<RecyclerView>(R.id.rcl_gift)
        rclGift.run {
            setNestedScrollingEnabled(true)
            setLayoutManager(mLayoutManager)
            setAdapter(adapter)
            setHasFixedSize(true)
        }

        // Seeds the quantity list from the first gift's typeIds before the panel is opened. An
        // empty gift list throws here.
        numLit.clear()
        numLit.addAll(giftList.gifts.get(choosID).typeIds)
        val rclNum = dialog.getView<RecyclerView>(R.id.rcl_count)
        rclNum.run {
            setNestedScrollingEnabled(true)
            setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
            setAdapter(giftNumAdapter)
            setHasFixedSize(true)
        }
        // A gift tap stores the position in both choosID and gifts[0].isSelect and redraws the
        // grid. choosNum is not reset, so the previous quantity carries over to the new gift.
        adapter.setOnItemChildClickListener(OnItemChildClickListener { _, _, position ->
            choosID = position
            gifts[0].isSelect = position
            adapter.notifyDataSetChanged()
        })


        // 当数量选择列表选择数量
        giftNumAdapter.setOnItemChildClickListener(OnItemChildClickListener { _, _, position ->
            choosNum = numLit[position]
            // Picking a quantity stores numLit at that position in choosNum and hides the panel.
            dialog?.getView<View>(R.id.layout_rcl_num)?.visibility = View.GONE
        })
        // Dismissal drops the layout manager reference. Later page callbacks read the field, which
        // may by then hold a different dialog.
        dialog.setOnDismissListener(object :DialogInterface.OnDismissListener{
            override fun onDismiss(p0: DialogInterface?) {
                mLayoutManager = null
            }
        })
        // Makes this panel the current dialog, so onPageSelect and onPageSizeChanged find its
        // indicator and tags.
        this.dialog = dialog
        return dialog
    }

    //刷新指示器
    override fun onPageSelect(pageIndex: Int) {
        // Moves the indicator to the selected page first. The branches below then recolour the
        // page tags of whatever dialog the field holds.
        var view: PageIndicatorView? = dialog?.getView(R.id.indicator_rcl) as PageIndicatorView?
        if (view != null) {
            view.setSelectedPage(pageIndex)
        }
        // Pages 0 to 5 map to tags 1 to 6. The tag for the page gets the opaque color and the
        // other five get the same color with a translucent alpha prefix. Any other page index only
        // moves the indicator.
        if (pageIndex == 0) {
            Log.i("66666666", "pageSelect1 = $pageIndex")
            var view1: TextView? = dialog?.getView(R.id.dialog_gift_tagbg1) as TextView?
            if (view1 != null) {
                view1.setBackgroundColor(Color.parseColor("#6235DC"))
            }
            var view2: TextView? = dialog?.getView(R.id.dialog_gift_tagbg2) as TextView?
            if (view2 != null) {
                view2.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view3: TextView? = dialog?.getView(R.id.dialog_gift_tagbg3) as TextView?
            if (view3 != null) {
                view3.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view4: TextView? = dialog?.getView(R.id.dialog_gift_tagbg4) as TextView?
            if (view4 != null) {
                view4.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view5: TextView? = dialog?.getView(R.id.dialog_gift_tagbg5) as TextView?
            if (view5 != null) {
                view5.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view6: TextView? = dialog?.getView(R.id.dialog_gift_tagbg6) as TextView?
            if (view6 != null) {
                view6.setBackgroundColor(Color.parseColor("#406235DC"))
            }
        } else if (pageIndex == 1) {
            // Same pattern for page 1: tag 2 is highlighted and the rest are dimmed. Null checks
            // skip any tag the current layout lacks.
            var view1: TextView? = dialog?.getView(R.id.dialog_gift_tagbg2) as TextView?
            if (view1 != null) {
                view1.setBackgroundColor(Color.parseColor("#6235DC"))
            }
            var view2: TextView? = dialog?.getView(R.id.dialog_gift_tagbg1) as TextView?
            if (view2 != null) {
                view2.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view3: TextView? = dialog?.getView(R.id.dialog_gift_tagbg3) as TextView?
            if (view3 != null) {
                view3.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view4: TextView? = dialog?.getView(R.id.dialog_gift_tagbg4) as TextView?
            if (view4 != null) {
                view4.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view5: TextView? = dialog?.getView(R.id.dialog_gift_tagbg5) as TextView?
            if (view5 != null) {
                view5.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view6: TextView? = dialog?.getView(R.id.dialog_gift_tagbg6) as TextView?
            if (view6 != null) {
                view6.setBackgroundColor(Color.parseColor("#406235DC"))
            }
        } else if (pageIndex == 2) {
            Log.i("66666666", "pageSelect2 = $pageIndex")
            var view1: TextView? = dialog?.getView(R.id.dialog_gift_tagbg3) as TextView?
            if (view1 != null) {
                view1.setBackgroundColor(Color.parseColor("#6235DC"))
            }
            var view2: TextView? = dialog?.getView(R.id.dialog_gift_tagbg2) as TextView?
            if (view2 != null) {
                view2.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view3: TextView? = dialog?.getView(R.id.dialog_gift_tagbg1) as TextView?
            if (view3 != null) {
                view3.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view4: TextView? = dialog?.getView(R.id.dialog_gift_tagbg4) as TextView?
            if (view4 != null) {
                view4.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view5: TextView? = dialog?.getView(R.id.dialog_gift_tagbg5) as TextView?
            if (view5 != null) {
                view5.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view6: TextView? = dialog?.getView(R.id.dialog_gift_tagbg6) as TextView?
            if (view6 != null) {
                view6.setBackgroundColor(Color.parseColor("#406235DC"))
            }
        } else if (pageIndex == 3) {
            Log.i("66666666", "pageSelect2 = $pageIndex")
            var view1: TextView? = dialog?.getView(R.id.dialog_gift_tagbg4) as TextView?
            if (view1 != null) {
                view1.setBackgroundColor(Color.parseColor("#6235DC"))
            }
            var view2: TextView? = dialog?.getView(R.id.dialog_gift_tagbg1) as TextView?
            if (view2 != null) {
                view2.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view3: TextView? = dialog?.getView(R.id.dialog_gift_tagbg2) as TextView?
            if (view3 != null) {
                view3.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view4: TextView? = dialog?.getView(R.id.dialog_gift_tagbg3) as TextView?
            if (view4 != null) {
                view4.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view5: TextView? = dialog?.getView(R.id.dialog_gift_tagbg5) as TextView?
            if (view5 != null) {
                view5.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view6: TextView? = dialog?.getView(R.id.dialog_gift_tagbg6) as TextView?
            if (view6 != null) {
                view6.setBackgroundColor(Color.parseColor("#406235DC"))
            }
        } else if (pageIndex == 4) {
            Log.i("66666666", "pageSelect2 = $pageIndex")
            var view1: TextView? = dialog?.getView(R.id.dialog_gift_tagbg5) as TextView?
            if (view1 != null) {
                view1.setBackgroundColor(Color.parseColor("#6235DC"))
            }
            var view2: TextView? = dialog?.getView(R.id.dialog_gift_tagbg1) as TextView?
            if (view2 != null) {
                view2.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view3: TextView? = dialog?.getView(R.id.dialog_gift_tagbg2) as TextView?
            if (view3 != null) {
                view3.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view4: TextView? = dialog?.getView(R.id.dialog_gift_tagbg3) as TextView?
            if (view4 != null) {
                view4.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view5: TextView? = dialog?.getView(R.id.dialog_gift_tagbg4) as TextView?
            if (view5 != null) {
                view5.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view6: TextView? = dialog?.getView(R.id.dialog_gift_tagbg6) as TextView?
            if (view6 != null) {
                view6.setBackgroundColor(Color.parseColor("#406235DC"))
            }
        } else if (pageIndex == 5) {
            Log.i("66666666", "pageSelect2 = $pageIndex")
            var view1: TextView? = dialog?.getView(R.id.dialog_gift_tagbg6) as TextView?
            if (view1 != null) {
                view1.setBackgroundColor(Color.parseColor("#6235DC"))
            }
            var view2: TextView? = dialog?.getView(R.id.dialog_gift_tagbg1) as TextView?
            if (view2 != null) {
                view2.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view3: TextView? = dialog?.getView(R.id.dialog_gift_tagbg2) as TextView?
            if (view3 != null) {
                view3.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view4: TextView? = dialog?.getView(R.id.dialog_gift_tagbg3) as TextView?
            if (view4 != null) {
                view4.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view5: TextView? = dialog?.getView(R.id.dialog_gift_tagbg4) as TextView?
            if (view5 != null) {
                view5.setBackgroundColor(Color.parseColor("#406235DC"))
            }
            var view6: TextView? = dialog?.getView(R.id.dialog_gift_tagbg5) as TextView?
            if (view6 != null) {
                view6.setBackgroundColor(Color.parseColor("#406235DC"))
            }

        }
    }

    override fun onPageSizeChanged(pageSize: Int) {
        // Initialises the indicator with the page count reported by PagerGridLayoutManager. If the
        // current dialog has no indicator, nothing happens.
        var view: PageIndicatorView? = dialog?.getView(R.id.indicator_rcl) as PageIndicatorView?
        if (view != null) {
            view.initIndicator(pageSize)
        }
    }

    /**
     * 选择语音视频弹窗
     */
    fun showSelectVideoOrSoundDialog(
        context: Activity,
        isCanVideo: Boolean,
        isCanSound: Boolean,
        listener: UserInfoContract.View
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // Call-type chooser. Video reports selectChat(2) and sound reports selectChat(1), each
        // with its own analytics event. Cancel and the mask area only dismiss.
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_select_video_or_sound)
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                }
            })
            .setOnClickListener(R.id.dialog_mask, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                }
            })
            .setOnClickListener(R.id.btn_video_chat, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The video handler logs before dismissing and the sound handler logs after;
                    // both call selectChat last.
                    val map = hashMapOf<String, Any>(
                        "num" to "1"
                    )
                    MobclickAgent.onEventObject(
                        context,
                        "click_VideoCallBT_inDatingPopUp",
                        map
                    )
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                    listener.selectChat(2)
                }
            })
            .setOnClickListener(R.id.btn_sound_chat, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                    val map = hashMapOf<String, Any>(
                        "num" to "1"
                    )
                    MobclickAgent.onEventObject(
                        context,
                        "click_VoiceCallBT_inDatingPopUp",
                        map
                    )
                    listener.selectChat(1)
                }
            })
            .setCancelable(true)
            .fullWidth()
            .fromBottom(true)
            .show()
        // Each "not open" hint stays visible unless its flag is true. Both buttons keep their
        // handlers either way.
        if (isCanVideo) {
            var view: TextView? = dialog?.getView(R.id.tv_video_no_open_hint) as TextView?
            if (view != null) {
                view.visibility = View.GONE
            }
        }
        if (isCanSound) {
            var view: TextView? = dialog?.getView(R.id.tv_sound_no_open_hint) as TextView?
            if (view != null) {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * 举报拉黑弹窗
     */
    fun showReportDialog(
        context: Activity,
        anchorId: Long,
        listener: UserInfoContract.View,
        blackStatus: Int,
        name: String,
        avatar: String
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // blackStatus 0 labels the row with the add-to-blacklist string; any other value gives the
        // remove string.
        val strBuilder = if (blackStatus == 0)  //拉黑status为0
            context.getString(R.string.tv_add_blacklist) else context.getString(R.string.tv_remove_blacklist)
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_report)
            .setCancelable(true)
            .fullWidth()
            .location()
            .setText(R.id.tv_black_status, strBuilder)
            .setOnClickListener(R.id.btn_report, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                    // Report dismisses first, then opens the report screen for anchorId with the
                    // name and avatar.
                    MFGT.gotoReportActivity(context, anchorId, name, avatar)
                }
            })
            .setOnClickListener(R.id.btn_blacklist, ReportBlacklistListener(this, blackStatus, listener, anchorId, context))
            .setOnClickListener(zyxd.fish.yidui.R.id.btn_cancel, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                }
            })
            .fromBottom(true)
            .show()
    }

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
                    // Remark dismisses, logs an event, starts remarkActivity with userid, name,
                    // remarkname and type "1" as string extras, and then finishes the current
                    // activity.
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
                // Pin posts addmsg with the conversation id and then dismisses. The row label
                // comes from str.
                EventBus.getDefault().post(addmsg(anchorId))
                dialog?.dismiss()
            }).setOnClickListener(R.id.btn_delmsg,
                View.OnClickListener { dialog?.dismiss()
                    // Delete closes this sheet and opens showChatDeleteDialog for the same
                    // position, which becomes the current dialog.
                    showChatDeleteDialog(context, position, "确定删除此信息吗")
            }).setOnClickListener(R.id.btn_allreadmsg,
                View.OnClickListener { dialog?.dismiss()
                    // Mark-all-read closes this sheet and opens the showChatallreadDialog
                    // confirmation in the same way.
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
                    // Delete dismisses and then reports the position through deletePic. Cancel
                    // only dismisses.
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
                    // Same layout as photo deletion. Confirm reports the position through
                    // deleteVideoCallback.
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
                // Here btn_cancel dismisses and finishes the activity, while btn_sure only
                // dismisses and keeps the page open.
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
        // Holds the four currency boxes in a fixed order: rmb, tw, dollars, ma. A box's index in
        // this list is the index later passed to selectMoney.
        val cbList = mutableListOf<CheckBox>()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_cash_change).setCancelable(true)
            .setOnClickListener(R.id.btn_close_dialog, View.OnClickListener {
                dialog?.dismiss()
            }).fromBottom(true)
            .show()
        with(cbList) {
            clear()
            // Every box must exist: a missing view throws NullPointerException, so the layout must
            // contain all four even when fewer currencies are given.
            add(dialog?.getView(R.id.check_rmb) ?: throw NullPointerException())
            add(dialog?.getView(R.id.check_tw) ?: throw NullPointerException())
            add(dialog?.getView(R.id.check_dollars) ?: throw NullPointerException())
            add(dialog?.getView(R.id.check_ma) ?: throw NullPointerException())
        }
        // Click handlers go on all four boxes before the rows are filled, so rows left hidden
        // still carry listeners.
        initViewClickListener(cbList, listener)
        // Row i of the layout shows moneyTypes[i], and only indexes 0 to 3 have rows. For example,
        // two entries fill the rmb and tw rows and leave the others as the layout defines them,
        // while entries beyond four are ignored.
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
        // Clicking box i checks only that box and reports i. For example, tapping the third box
        // unchecks the others and calls selectMoney(2).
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
        // Shows the row and copies the scale, name, code and check state from the CashType. Null
        // views are skipped.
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
        // Radio-style selection: after the loop only the box at index is checked, and an index
        // outside the range unchecks every box.
        for (i in checks.indices) {
            checks[i].isChecked = index == i
        }
    }


    /**
     * Resets the persisted login flag and account, then starts LoginActivity as a new task with
     * the old task cleared, so back does not return to earlier screens.
     */
    private fun loginOut(context: Context) {
        isLogin = false
        account = ""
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

        // Shows both account strings. Each copy button dismisses and passes its own string to
        // copyCustomAccount; close only dismisses.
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

    //去充值弹窗
    fun showRechargeQuestion(context: Activity) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // One-button notice whose button only dismisses.
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.recharge_remind_dialog_view)
            .setOnClickListener(R.id.rechargeIKnow, View.OnClickListener {
                dialog?.dismiss()
            })
            .show()

    }

    /**
     * Dismisses the current dialog if it is showing and then nulls the field. When the field is
     * already null, it does nothing.
     */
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
        // Payment choice: rechargeAliPay reports 1 and rechargeWeChatPay reports 2 to onUpdate,
        // each before dismissing. The coin line shows price, so 60 displays 购买金币：60.
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.recharge_pay_dialog)
            .setOnClickListener(R.id.rechargeAliPay, View.OnClickListener {
                callback.onUpdate(1)
                dialog?.dismiss()

            })
            .setOnClickListener(R.id.rechargeWeChatPay, View.OnClickListener {
                callback.onUpdate(2)
                dialog?.dismiss()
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
        // An empty title is replaced by a fixed tip, and in that case the text size is set to 16
        // further down.
        var tip = title

        if (TextUtils.isEmpty(tip)) {
            tip = "赠送金币无法使用语音通话\n充值金币可无限制使用"
        }

        // A separate RechargeCoinsDialog kept in a local, not in the field, so a later resetDialog
        // does not dismiss it.
        val dialog = RechargeCoinsDialog(context, tip)
        dialog
            .setCallback(object : BaseView.Callback {
                // Type 1 with CommonSource.SOURCE equal to RECHARGE_MESSAGE finishes the activity
                // and opens FirstNewMessageActivity. Type 1 with any other source does nothing,
                // and every other type dismisses.
                override fun onCallback(type: Int) { if (type == 1) {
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

                else {
                    dialog.dismiss()
                } }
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
        // The only button dismisses and then finishes the activity unless it is already finishing.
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
        // Delegates to DialogUtil.showWarning without the running check or resetDialog, so the
        // field is left as it was.
        DialogUtil.showWarning(context, msg)
    }

    // 开启定位权限弹窗
    fun openLocation(context: Activity, msgCallback: MsgCallback) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // Reports 0 whenever the dialog closes, including a back press, since the dialog is
        // cancelable.
        val listener = object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                msgCallback.onUpdate(0)
            }
        }
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_open_permission)
            .setOnClickListener(R.id.openLocation, View.OnClickListener {
                // Opens this app's system details screen with request code 101, then dismisses and
                // reports 0. Dismissing also fires the listener above, so this path reports 0
                // through both routes.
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
        // Delete confirmation that reports through the callback: cancel gives 0, sure gives 1, and
        // the close icon gives nothing.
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
        // Resets the field and builds the dialog directly, with no AppUtil.isActivityRunning check
        // first.
        resetDialog()
        // The adapter gets a copy of the pack's gifts and is attached to the vertical list after
        // show.
        val adapter = RewardNewGiftAdapter(giftPackInfo.gifts.toMutableList())
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_new_gift_pack_view)
            .setOnClickListener(R.id.newGiftClose, View.OnClickListener {
                // Both buttons dismiss and log different events, so the two ways of closing can be
                // told apart.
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
        // Single button: logs an event, reports 1 through the callback, then dismisses.
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_visual_setting_view)
            .setOnClickListener(R.id.tvVisualSetting, View.OnClickListener {
                AppUtil.trackEvent(context, "click_GotItBT_InChargeSettingsPage")
                callback.onUpdate(1)
                dialog?.dismiss()
            })
            .show()

    }
}
