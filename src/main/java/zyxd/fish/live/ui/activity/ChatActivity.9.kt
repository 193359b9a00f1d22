package zyxd.fish.live.ui.activity

import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.callenia.baselibrary.bean.GiftItem
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.bean.Test2
import com.callenia.baselibrary.bean.UserVideoInfo
import com.callenia.baselibrary.bean.bannerList
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.utils.LogUtil
import com.opensource.svgaplayer.SVGACallback
import com.tencent.imsdk.TIMMessageListener
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.to.aboomy.pager2banner.Banner

import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.Opengift
import zyxd.fish.live.event.callRoom
import zyxd.fish.live.event.calltolog
import zyxd.fish.live.event.tipchatmsg
import zyxd.fish.live.event.zptsevent
import zyxd.fish.live.manager.ChatTaskManager
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.HelloContract
import zyxd.fish.live.mvp.contract.MsgContract
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.ImUtils
import zyxd.fish.live.utils.LiveRoomListener
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.VideoChatListener
import zyxd.fish.live.utils.showToast

class ChatActivity : BaseActivity(), ChatContract.View, HelloContract.View, VideoChatListener,
    AbsChatLayout.OnItemClickListener,
    GiftClickCallBack, TIMMessageListener, SVGACallback, MsgContract.View {

    private var is_close_card: Boolean = false
    private var mUserVideoInfo: UserVideoInfo? = null
    private var messageInfo2: MessageInfo? = null

    override fun getbannerListSuccess(banner: bannerList, count: Int) {
        LogUtil.d("聊天页获取活动运营数据---" + banner.c + "---" + banner)
        val list = ArrayList<String>()
        if (banner.c?.size!! > 0) {
            findViewById<LinearLayout>(R.id.chatTaskBannerLl).setVisibility(View.VISIBLE)
            ChatTaskManager.load(this@ChatActivity, banner.c)
        } else {
            findViewById<LinearLayout>(R.id.chatTaskBannerLl).setVisibility(View.GONE)
        }

        class KeyboardVisibilityListener(private val activityRoot: Ref.ObjectRef<View>) :
            ViewTreeObserver.OnGlobalLayoutListener, () -> Unit {
            override fun invoke() {
            }

            var r: Rect = Rect()

            override fun onGlobalLayout() {
                // 根视图高度与可见区域高度相差超过300时视为软键盘弹出
                activityRoot.element!!.getWindowVisibleDisplayFrame(r)
                val heightDiff = activityRoot.element!!.rootView.height - r.height()
                val isOpen = heightDiff > 300

                if (isOpen) {
                    findViewById<ChatLayout>(R.id.chat_layout).noticeLayout.getchat_notice_cardlin().visibility = View.GONE
                    Log.e("chatpd", "隐藏资料卡   " + heightDiff)
                } else if (!is_close_card) {
                    findViewById<ChatLayout>(R.id.chat_layout).noticeLayout.getchat_notice_cardlin().visibility = View.VISIBLE
                    Log.e("chatpd", "打开资料卡  " + heightDiff)
                }
                if (heightDiff != oldDiff && findViewById<ChatLayout>(R.id.chat_layout).getInputLayout().mCurrentState != 2) {
                    Log.e("chatpd", "隐藏2")
                    Log.d("keyboard", "keyboard open: $isOpen")
                    oldDiff = heightDiff
                    findViewById<Banner>(R.id.chatTaskBanner).visibility = View.VISIBLE
                    return
                }
                Log.d("keyboard", "keyboard colse: $isOpen")

            }

        }

        var ref = Ref.ObjectRef<View>()
        ref.element = getWindow().getDecorView()

        findViewById<LinearLayout>(R.id.chatTaskBannerLl).getViewTreeObserver()
            .addOnGlobalLayoutListener(KeyboardVisibilityListener(ref))

        findViewById<ChatLayout>(R.id.chat_layout).getInputLayout().setEnmoj {
            findViewById<ChatLayout>(R.id.chat_layout).getInputLayout().isEnmojPd()
            if (findViewById<ChatLayout>(R.id.chat_layout).getInputLayout().mCurrentState == 2) {
                Log.e("chatpd", "隐藏1")
                findViewById<Banner>(R.id.chatTaskBanner).visibility = View.GONE
            } else {
                Log.e("chatpd", "显示")
                findViewById<Banner>(R.id.chatTaskBanner).visibility = View.VISIBLE
            }

        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

    override fun showError2(code: Int, msg: String) {
        if (code == 6) {
            if (msg.contains("单个")) {
                var spannableString = SpannableString(msg)
                var span = ForegroundColorSpan(0xFF0000)
                spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(
                    span,
                    3,
                    5,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                );
                mDialogHelper.showgiftgoldDialog(
                    this,
                    spannableString.toString(),
                    "好的",
                    object : LiveRoomListener {
                        override fun exitLiveRoom() {

                        }

                        override fun openLiveRed() {
                            mDialogHelper.getDialog()?.dismiss()
                        }
                    }
                )

            }else{
                mDialogHelper.showgiftgoldDialog(
                    this,
                    msg,
                    "好的",
                    object : LiveRoomListener {
                        override fun exitLiveRoom() {

                        }

                        override fun openLiveRed() {
                            mDialogHelper.getDialog()?.dismiss()
                        }
                    }
                )

            }

        } else {
            if (msg == "余额不足") {
                if (iminfo!!.y <= 0) {
                    findViewById<ChatLayout>(R.id.chat_layout).getInputLayout().tvpay {
                        MFGT.gotoEtcActivity(this@ChatActivity)
                    }
                }

                Log.e("chataa", "错误视频弹窗")
                mDialogHelper.showCloseDialog(
                    this,
                    "您的金币不足哦",
                    "取消",
                    "前往充值"
                )
            } else {
                Log.e("chatcodess", code.toString() + "")
                if (code == 27) {
                    messageInfo2 = MessageInfoUtil.buildTextMessage("*****")
                    findViewById<ChatLayout>(R.id.chat_layout).sendMessage(messageInfo2, true, ShowError2Callback())
                }
                showToast(this, msg);
            }

        }

    }

    override fun followOther(userId: Long) {
        TODO("Not yet implemented")
    }

    override fun sureExitRoom() {
        TODO("Not yet implemented")
    }

    override fun sureStartChat(type: Int) {
        mUserVideoInfo?.run {
            val faceUrl = ImUtils.getImAvatar(otherId)
            when (type) {
                1 -> {
                    val cost = c
                    if (CacheData.mUserBalance < cost) {
                        mDialogHelper.showNoGoldDialog(
                            this@ChatActivity,
                            getString(R.string.no_gold_sound_chat),
                        )
                        return
                    }
                }

                2 -> {
                    val cost = d
                    if (CacheData.mUserBalance < cost) {
                        mDialogHelper.showNoGoldDialog(
                            this@ChatActivity,
                            getString(R.string.no_gold_video_chat),
                        )
                        return
                    }
                }
            }
        }
    }

    override fun videolook() {
        doVideoLogic()
    }

    override fun onClick() {
        Log.e("bbbb", "bbbbb")
    }

    //本地图片转Base64字符串
    fun imageToBase64(path: String?): String? {
        if (TextUtils.isEmpty(path)) {
            return null
        }
        var `is`: InputStream? = null
        var data: ByteArray? = null
        var result: String? = null
        try {
            `is` = FileInputStream(path)
            //创建一个字符流大小的数组。
            data = ByteArray(`is`.available())
            //写入数组
            `is`.read(data)
            //用URL_SAFE格式进行编码
            result = Base64.encodeToString(data, Base64.URL_SAFE or 8)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (null != `is`) {
                try {
                    `is`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return result
    }

    private fun compressorImage(photoUri: String, type: String) {
        try {
            GlobalScope.launch {
            }
        } catch (e: Exception) {
            (e.printStackTrace())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Opengift_(event: calltolog) {
        LogUtil.d("禁止弹窗 chatActivity");
        mDialogHelper.showintimacySoundVideoDialog(
            this@ChatActivity,
            "对方已多次拒绝你的通话请\n求，请先发消息，对方回复\n你后再拨打哦",
            "2"
        )

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Opengift_(event: Opengift) {
        val user = User()
        user.a = CacheData.mUserId
        getMPresenter().getGiftList(user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ZPtsevent(event: zptsevent) {
        openAlbum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updatecall(event: callRoom) {
        Log.e("chataa", "room视频弹窗")
        mDialogHelper.showCloseDialog(
            this,
            "您的金币不足哦",
            "取消",
            "前往充值"
        )

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun TIPchatmsg(event: tipchatmsg) {
        getMPresenter().getIntimacy(Test2(CacheData.mUserId, otherId.toLong()))
    }

    var otherId = "";
    var count = 0;
    var giftItem: GiftItem? = null

    override fun clickGift(position: Int, giftItem: GiftItem, count: Int) {
        this.count = count
        this.giftItem = giftItem
        val prices: MutableList<String> = ArrayList()
        prices.add(giftItem.a.toString() + ":" + count)
        getMPresenter()?.sendGift(SendGift(CacheData.mUserId, prices, otherId.toLong(),0))

    }

    private var iminfo: impageinfo? = null

    private class ShowError2Callback : IUIKitCallBack {
        override fun onSuccess(data: Any?) {
        }

        override fun onError(module: String?, errCode: Int, errMsg: String?) {
        }
    }
}
