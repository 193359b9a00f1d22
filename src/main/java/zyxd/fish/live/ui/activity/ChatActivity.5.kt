package zyxd.fish.live.ui.activity

import android.Manifest
import android.os.Handler
import android.util.Log
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.callenia.baselibrary.bean.UserVideoInfo
import com.callenia.baselibrary.bean.impageinfo
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback
import com.opensource.svgaplayer.SVGACallback
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessageListener
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.ChatScrollManager
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.HelloContract
import zyxd.fish.live.mvp.contract.MsgContract
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.ImUtils
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.VideoChatListener
import zyxd.fish.live.utils.showToast

class ChatActivity : BaseActivity(), ChatContract.View, HelloContract.View,
    VideoChatListener, AbsChatLayout.OnItemClickListener, GiftClickCallBack, TIMMessageListener,
    SVGACallback, MsgContract.View {

    private lateinit var handler: Handler
    
    private var mUserVideoInfo: UserVideoInfo? = null

    var messageInfo2: MessageInfo? = null

    var otherId: String = ""

    var iminfo: impageinfo? = null
    
    /**
     * 检查用户权限
     */
    private fun checkUserPermission(type: Int) {
        PermissionXUtil.check(this as FragmentActivity, object : OnRequestCallback {
            override fun requestSuccess() {
                //权限获取成功
                dealCall(type)
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }
    
    /**
     * 处理通话
     *
     * @param type 通话类型
     */
    private fun dealCall(type: Int) {
        if (CacheData.iswindow) {
            if (CacheData.iscall || CacheData.isanswer) {
                showToast(this, "正在通话中，请稍后再试")
            }
        } else {
            val urlid = ImUtils.getImAvatar(otherId)
            if (type == 2) {
                if (mUserVideoInfo != null) {
                    Log.e("trtcallaa", "头像:" + urlid)
                    Log.e("trtcallaa", "名字:" + findViewById<TextView>(R.id.tv_nick).text.toString())
                    MFGT.gotoCallActivity(
                        this,
                        urlid,
                        findViewById<TextView>(R.id.tv_nick).text.toString(),
                        otherId.toLong(),
                        type,
                        iminfo!!.e,
                        iminfo!!.h,
                        ""
                    )
                }
            } else {
                if (mUserVideoInfo != null) {
                    MFGT.gotoCallActivity(
                        this,
                        urlid,
                        findViewById<TextView>(R.id.tv_nick).text.toString(),
                        otherId.toLong(),
                        type,
                        iminfo!!.d,
                        iminfo!!.h,
                        ""
                    )
                }
            }
        }
        val layout = findViewById<ChatLayout>(R.id.chat_layout)
        val messageLayout: MessageLayout = layout.getMessageLayout()
        messageLayout.getLeftBubble()
    }
    
    private lateinit var myThread: Thread
    private lateinit var myThread2: Thread

    override fun onDestroy() {
        super.onDestroy()
        Log.e("chatdestroy", "chat销毁")
        if (myThread != null) {
            myThread!!.interrupt()
            handler.removeCallbacks(myThread as Runnable)
            handler.removeMessages(11)
        }
        if (myThread2 != null) {
            myThread2!!.interrupt()
            handler.removeCallbacks(myThread2 as Runnable)
            handler.removeMessages(12)
        }
        if (dialog != null) {
            dialog!!.hide()
        }
        if (findViewById<ChatLayout>(R.id.chat_layout) != null) {
            findViewById<ChatLayout>(R.id.chat_layout).exitChat()
            val layout = findViewById<ChatLayout>(R.id.chat_layout)
            val messageLayout: MessageLayout = layout.getMessageLayout()
            messageLayout.setOnItemClickListener(null)
        }
        ChatScrollManager.onDestroy()
        TIMManager.getInstance().removeMessageListener(this)
    }

    override fun addBlackListSuccess() {
        if (iminfo!!.q) {
            iminfo!!.q = false
            showToast(this, "已解除黑名单")
            AppUtil.trackEvent(this, "click_RemoveBlacklist_InMsgPage")
        } else {
            AppUtil.trackEvent(this, "click_AddToBlacklist_InMsgPage")
            iminfo!!.q = true
            showToast(this, "已成功加入黑名单")
        }
    }

    override fun getUserVideoInfoSuccess(userVideoInfo: UserVideoInfo) {
        mUserVideoInfo = userVideoInfo
    }
}
