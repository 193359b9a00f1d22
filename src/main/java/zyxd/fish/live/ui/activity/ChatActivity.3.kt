package zyxd.fish.live.ui.activity

import android.util.Log
import android.widget.HorizontalScrollView
import com.callenia.baselibrary.bean.QuickTipsRequest
import com.callenia.baselibrary.bean.bannerRequest
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.utils.AppUtils
import com.opensource.svgaplayer.SVGACallback
import com.tencent.imsdk.TIMMessageListener
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.ChatScrollManager
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.HelloContract
import zyxd.fish.live.mvp.contract.MsgContract
import zyxd.fish.live.trakerpoint.SensorsDataUtil
import zyxd.fish.live.ui.view.BaseView
import zyxd.fish.live.ui.view.RechargeCoinsDialog
import zyxd.fish.live.utils.AppInfo
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.VideoChatListener

class ChatActivity : BaseActivity(), ChatContract.View, HelloContract.View, VideoChatListener,
    AbsChatLayout.OnItemClickListener, GiftClickCallBack, TIMMessageListener, SVGACallback,
    MsgContract.View {
    private lateinit var chatInfo: ChatInfo
    var otherId = ""
 

    private var iminfo: impageinfo? = null
 
    override fun onResume() {
        super.onResume()
        SensorsDataUtil.uploadPointTimer(
            "NEWSPAGE_STAY_TIME",
            "\u5728\u6d88\u606f\u8be6\u60c5\u9875\u505c\u7559\u8d85\u8fc73\u5206\u949f",
            true
        )
        Log.e("chatdestroy", "onresume")
        if (findViewById<ChatLayout?>(R.id.chat_layout)!!.messageLayout != null) {
            findViewById<ChatLayout?>(R.id.chat_layout)!!.setChatInfo(chatInfo)
            findViewById<ChatLayout?>(R.id.chat_layout)?.messageLayout?.adapter?.notifyDataSetChanged()
            val adapter =
                findViewById<ChatLayout?>(R.id.chat_layout)?.messageLayout?.adapter
            Log.i("ChatActivity", "onResume==" + (adapter == null))
        }
        getMMsgPresenter().getbannerList(bannerRequest(CacheData.mUserId, AppInfo().getLocalVersionName(this)))

        ChatScrollManager.show(this, findViewById<HorizontalScrollView>(zyxd.fish.yidui.R.id.screenScroll), false)

    }
 

    private fun doVoiceLogic() {
        if (CacheData.mSex == 1) {
            val moneyData = AppUtils.getMyMoney(this)
            val hnData = iminfo?.y!!
            val hnStandard = iminfo?.d!!
            if (moneyData + hnData < hnStandard) {
                if (iminfo!!.w.toInt() > 0) {
                    DialogHelper().showPresentCoinsDialog(
                        this,
                        "赠送金币无法使用语音通话\n" + "充值金币可无限制使用"
                    )
                } else {
                    getMDialogHelper().showCloseDialog(this, "金币不足,请先充值", "取消", "前往充值")
                }
            } else {
                checkUserPermission(1)
            }
        } else {
            checkUserPermission(1)
        }
    }

    private fun doVideoLogic() {
        if (CacheData.mSex == 1) {
            val moneyData = AppUtils.getMyMoney(this)
            val hnData = iminfo?.y!!
            val hnStandard = iminfo?.e!!
            if (moneyData + hnData < hnStandard) {
                if (iminfo!!.w.toInt() > 0) {
                    DialogHelper().showPresentCoinsDialog(
                        this,
                        "赠送金币无法使用视频通话\n" + "充值金币可无限制使用"
                    )
                } else {
                    Log.e("chataa", "视频弹窗" + CacheData.mSex)
                    val mRechargeCoinsDialog = RechargeCoinsDialog(this, "金币不足,请先充值")
                    mRechargeCoinsDialog.show()
                    mRechargeCoinsDialog.setCallback(object : BaseView.Callback {
                        override fun onCallback(type: Int) {
                            when (type) {
                                1 -> {
                                    MFGT.gotoEtcActivity(this@ChatActivity)
                                    mRechargeCoinsDialog.dismiss()
                                }

                                0 -> {
                                    mRechargeCoinsDialog.dismiss()
                                }
                            }
                        }
                    })
                }
            } else {
                checkUserPermission(2)
            }


        } else {
            checkUserPermission(2)
        }
    }
 

    /**
     * 进入聊天页
     */
    override fun onStart() {
        super.onStart()
        getMPresenter().getImPageInfo(QuickTipsRequest(CacheData.mUserId, otherId.toLong()))
    }

}
