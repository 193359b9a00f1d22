package zyxd.fish.live.ui.activity

import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.GroupMsg
import com.callenia.baselibrary.bean.Msg
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.widget.MaxHeightRecyclerView
import com.callenia.baselibrary.widget.RewardLayout
import com.google.gson.Gson
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessageListener
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor
import zyxd.fish.live.App
import zyxd.fish.live.R
import zyxd.fish.live.adapter.MsgAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.matcheve
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.AcceptContract
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.ChatEndContract
import zyxd.fish.live.ui.fragment.live.MessageBean
import zyxd.fish.live.utils.CircleOrCardImageView
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.ImUtils
import zyxd.fish.live.utils.ImageLoader

class AnswerActivity : BaseActivity(), AcceptContract.View, ChatEndContract.View,
    ChatContract.View, GiftClickCallBack {

    internal var consumeTime = 0
    private var firstPressedTime: Long = 0
    private var isFollow = false
    private var isRefreshView = false
    private var mAvatarLv = 0
    internal var mFloatingLayout: View? = null
    private var mLv = 0
    private var mUserInfo: UserInfo? = null
    private var messageAdapter: MsgAdapter? = null
    internal var userId = ""
    private var userNick = ""
    private var userAvatar = ""
    internal var callType = 0
    private val msgListener: TIMMessageListener
    private var isFrontCamera = false
    var str_roomid: String = ""
    private val timer: CountDownTimer

    /** 接听UI初始化 */
    private fun refreshAcceptView() {
        findViewById<LinearLayout>(R.id.video_load_lin).visibility = View.GONE
        if (isRefreshView) return
        isRefreshView = true
        findViewById<ImageView>(R.id.btn_gift).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.call_xfk_ic).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.layout_accept).visibility = View.VISIBLE
        Log.i("initData", "refreshAcceptView")
        findViewById<LinearLayout>(R.id.btn_hang2).visibility = View.VISIBLE
        if (callType == 3 || callType == 4) {
            //这里只有匹配才走 其余都不走
            EventBus.getDefault().post(matcheve())
        }
        //输入区域点击事件
        findViewById<LinearLayout>(R.id.layout_msg_area).setOnClickListener(AnswerActivityRefreshAcceptViewClosure)
        // 加载主播头像和昵称
        if (!TextUtils.isEmpty(userAvatar)) {
            ImageLoader.loadCircle(this, userAvatar, findViewById<ImageView>(R.id.iv_anchor_avatar))
            findViewById<TextView>(R.id.tv_anchor_nick).text = userNick
        }
        val i = ChatInfo().apply {
            setChatName(CacheData.mNick)
            setId(userId)
        }
        C2CChatManagerKit.getInstance().currentChatInfo = i
        //发送消息
        findViewById<TextView>(R.id.sendInput).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtils.getMyMoney(this@AnswerActivity) < AppUtils.getTextPri(this@AnswerActivity)) {
                    mDialogHelper.showCloseDialog(
                        this@AnswerActivity, "您的金币不足哦", "取消",
                        "前往充值"
                    )
                    return
                }
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.etInput).text.toString())) {
                    val msg = GroupMsg(
                        CacheData.mUserId.toString(),
                        userId,
                        CacheData.mNick, CacheData.mAvatar,
                        findViewById<EditText>(R.id.etInput).text.toString(),
                        0,
                        CacheData.mUserLv,
                        CacheData.mUserAvatarLv,
                        0,
                        0
                    )
                    val ms = Msg(1, msg)
                    val message: String = Gson().toJson(ms)
                    ImUtils.sendC2CMsg(message, userId.toString())
                    messageData.add(
                        MessageBean(
                            CacheData.mUserId.toString(),
                            CacheData.mNick,
                            findViewById<EditText>(R.id.etInput).text.toString(),
                            mLv,
                            mAvatarLv,
                            false,
                            0,
                            false,
                            1,
                            System.currentTimeMillis()
                        )
                    )
                    messageAdapter?.notifyDataSetChanged()
                    findViewById<MaxHeightRecyclerView>(R.id.lv_message).scrollToPosition(
                        messageData.size - 1
                    )
                    findViewById<EditText>(R.id.etInput).text.clear()
                }
            }

        })
        //添加消息监听
        TIMManager.getInstance().addMessageListener(msgListener)
        messageAdapter = MsgAdapter(messageData)
        findViewById<MaxHeightRecyclerView>(R.id.lv_message).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = messageAdapter
            setHasFixedSize(true)
        }
        findViewById<View>(R.id.v_hide).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mSoftManager.hideKeyboard(findViewById<EditText>(R.id.etInput))
            }
        })
        findViewById<ImageView>(R.id.btn_gift).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (System.currentTimeMillis() - firstPressedTime > 2000) {
                    val user = User()
                    user.a = CacheData.mUserId
                    mPresenter.getGiftList(user)
                }
            }

        })
        mGiftUtils.initGiftListener(findViewById<RewardLayout>(R.id.gift_content), this)
        mTimer.schedule(mTimerTask, 0, 1000)
        if (isFollow) {
            findViewById<ImageView>(R.id.iv_follow).visibility = View.GONE
        }
        findViewById<RelativeLayout>(R.id.btn_change_camera)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    isFrontCamera = !isFrontCamera;
                    App.sCall().switchCamera(isFrontCamera);
                }

            })
        // 关注
        findViewById<ImageView>(R.id.iv_follow).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mPresenter.followUser(
                        Follow(
                            CacheData.mUserId,
                            mutableListOf(AppUtils.toLong(userId))
                        )
                    )
                }

            }
        )
        // 头像点击
        findViewById<ImageView>(R.id.iv_anchor_avatar).setOnClickListener(AnswerActivityRefreshAcceptViewClosure8)
        when (callType) {
            1, 3 -> {
                ImageLoader.load(
                    this, userAvatar,
                    findViewById<CircleOrCardImageView>(R.id.iv_left_avatar)
                )
                findViewById<TextView>(R.id.tv_left_nick)
                    .setText(userNick)
                findViewById<TextView>(R.id.tv_anchor_nick).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.layout_time).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_hang_sound).setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            mDialogHelper.showCloseOneToOneRoom(
                                this@AnswerActivity,
                                "缘分不易，确定要挂断吗？",
                                "留下",
                                "去意已决",
                                this@AnswerActivity
                            )
                        }

                    })
            }
        }
        timer.start()
    }

    override fun sureExitRoom() {
        var type = 2
        if (callType == 1 || callType == 3) {
            type = 1
        }
        if (CacheData.isanswer) {
            when (callType) {
                2, 4 -> {
                    if (CacheData.iswindow) {
                        mFloatingLayout?.findViewById<ImageView>(R.id.call_hangup_img)?.visibility =
                            View.VISIBLE
                        mFloatingLayout?.findViewById<TextView>(R.id.call_hangup_text)?.visibility =
                            View.VISIBLE
                    } else {
                        mFloatingLayout?.findViewById<ImageView>(R.id.call_hangup_img)?.visibility =
                            View.GONE
                        mFloatingLayout?.findViewById<TextView>(R.id.call_hangup_text)?.visibility =
                            View.GONE

                    }
                }
                else -> {
                    if (CacheData.iswindow) {
                        mFloatingLayout?.findViewById<ImageView>(R.id.sound_huangup_ic)
                            ?.imageResource = R.mipmap.sound_huangup_ic
                        mFloatingLayout?.findViewById<TextView>(R.id.sound_time)
                            ?.setText("通话结束")
                        mFloatingLayout?.findViewById<TextView>(R.id.sound_time)
                            ?.textColor = Color.parseColor("#F81717")
                    }
                }
            }
            CacheData.isanswer = false
            CacheData.iswindow = false
            App.sCall().hangup(userId, consumeTime, type)
            LogUtil.d("挂断电话请求")
            if (callType == 3 || callType == 4) {
                mPresenter2.disconnectCall(
                    VideoCall(
                        CacheData.mUserId,
                        AppUtils.toLong(userId),
                        type,
                        CacheData.order_matchid
                    )
                )
            } else {
                mPresenter2.disconnectCall(
                    VideoCall(
                        CacheData.mUserId,
                        AppUtils.toLong(userId),
                        type,
                        ""
                    )
                )
            }
        } else {
            actionReject()
        }
        finish()
    }

    override fun followOther(userId: Long) {
        mPresenter.followUser(
            Follow(
                CacheData.mUserId,
                mutableListOf(userId)
            )
        )
    }

    override fun getUserInfoSuccess(userInfo: UserInfo) {
        mUserInfo = userInfo
        mDialogHelper.showInfoDialog(
            this, userInfo, AppUtils.toLong(userId),
            this
        )
    }

    private var messageData: MutableList<MessageBean> = ArrayList()
    private fun showChat() {
        findViewById<RelativeLayout>(R.id.layout_send_msg).visibility = View.VISIBLE
        findViewById<View>(R.id.v_hide).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.layout_send_msg).requestFocus()
        mSoftManager.showKeyboard(findViewById<EditText>(R.id.etInput))
    }
}
