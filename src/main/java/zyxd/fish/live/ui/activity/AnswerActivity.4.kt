package zyxd.fish.live.ui.activity

import android.content.Intent
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.utils.AppUtils
import com.tencent.rtmp.ui.TXCloudVideoView
import org.jetbrains.anko.backgroundResource
import zyxd.fish.live.App
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.AcceptContract
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.ChatEndContract
import zyxd.fish.live.ui.video.MyTxCloudView
import zyxd.fish.live.ui.view.FixedTextureVideoView
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.ImUtils

class AnswerActivity : BaseActivity(),
    AcceptContract.View, ChatEndContract.View, ChatContract.View,
    GiftClickCallBack {

    private var isFrontCamera = false
    private var isclosevideo = false
    lateinit var userId: String
    var callType: Int = 0

    private var thpjpd: Boolean = false

    private var keyMap: String = ""
    private var othermaney = 0

    private var videomaney = 0

    private var callRecordId: Long = 0

    private fun acceptCall2() {
        CacheData.isanswer = true
        if (CacheData.mSex == 1) {
            Log.e("getVideoEffectCfg", "跳转充值2233$othermaney " + CacheData.mUserBalance+" "+videomaney)
            if (othermaney > CacheData.mUserBalance+videomaney) {
                Log.e("getVideoEffectCfg", "跳转充值2222")
                // 如果余额不够了，就跳转到充值界面
                thpjpd = true
                val intent = Intent(this, RechargeActivity::class.java)
                startActivityForResult(intent, 11)
                CacheData.isanswer=false
                CacheData.iswindow=false
                return
            }
        }

        if (callType != 2 && callType != 4) {
            findViewById<TextView>(R.id.call_startPreview_text).text = "免提"
            findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.sound_hf)
            findViewById<TextView>(R.id.call_startPreview_text2).text = "免提"
            findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.sound_hf)
        } else {
            findViewById<FixedTextureVideoView>(R.id.answer_VideoView).visibility = android.view.View.GONE
            findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.video_hf)
            findViewById<TextView>(R.id.call_startPreview_text).text = "摄像头"
            findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.video_hf)
            findViewById<TextView>(R.id.call_startPreview_text2).text = "摄像头"
            App.sCall().startRemoteView(userId, findViewById<TXCloudVideoView>(R.id.default_other_view))
        }

        findViewById<LinearLayout>(R.id.btn_hang2).visibility = android.view.View.VISIBLE
        if (callType==2||callType==4){
            App.sCall()
                .setLocalVideoProcessListener(CacheData.beauty1, CacheData.beauty2, CacheData.beauty3, CacheData.beauty4, CacheData.beauty5, CacheData.beauty6, CacheData.beauty7, CacheData.beauty8, CacheData.beauty9, CacheData.beauty10, CacheData.beauty11, CacheData.beauty12)
            findViewById<TextView>(R.id.call_closePreview_text).text = "打开摄像头"
            findViewById<ImageView>(R.id.call_closePreview).setImageResource(R.mipmap.close_video_ic2)
            findViewById<MyTxCloudView>(R.id.myvideo).visibility=android.view.View.VISIBLE
            findViewById<MyTxCloudView>(R.id.myvideo).backgroundResource = R.mipmap.video_close_bg
            ImUtils.sendC2CMsg2("spbrl", userId.toString())
        }

        findViewById<RelativeLayout>(R.id.lin_call2).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.lin_call).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.btn_accept).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.btn_reject).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.btn_reject2).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.btn_face).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.btn_accept2).visibility = android.view.View.GONE
        if (callType != 1 && callType != 3) {
            findViewById<ImageView>(R.id.iv_close_live).visibility = android.view.View.VISIBLE
            findViewById<TextView>(R.id.video_load_text).text = "视频接通中，请稍后..."
        } else {
            findViewById<TextView>(R.id.video_load_text).text = "语音接通中，请稍后..."
            findViewById<ImageView>(R.id.iv_close_live).visibility = android.view.View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.video_load_lin).visibility = android.view.View.VISIBLE
        findViewById<RelativeLayout>(R.id.layout_time).visibility = android.view.View.VISIBLE

        mPlayer?.release()

        var type = 2
        if (callType == 3 || callType == 1) {
            type = 1
        }

        if (callType == 3 || callType == 4) {
            mPresenter.notifyAccept(
                VideoCall(
                    CacheData.mUserId, AppUtils.toLong(userId), type,
                    CacheData.order_matchid
                )
            )
        } else {
            mPresenter.notifyAccept(
                VideoCall(
                    CacheData.mUserId, AppUtils.toLong(userId), type,
                    ""
                )
            )
        }
    }

    fun acceptCall() {
        CacheData.isanswer = true
        if (CacheData.mSex == 1) {
            Log.e("getVideoEffectCfg", "跳转充值2233$othermaney " + CacheData.mUserBalance+" "+videomaney)
            if (othermaney > CacheData.mUserBalance+videomaney) {
                Log.e("getVideoEffectCfg", "跳转充值2222")
                // 如果余额不够了，就跳转到充值界面
                thpjpd = true
                val intent = Intent(this, RechargeActivity::class.java)
                startActivityForResult(intent, 11)
                CacheData.isanswer=false
                CacheData.iswindow=false
                return
            }
        }

        if (callType != 2 && callType != 4) {
            findViewById<TextView>(R.id.call_startPreview_text).text = "免提"
            findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.sound_hf)
            findViewById<TextView>(R.id.call_startPreview_text2).text = "免提"
            findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.sound_hf)
        } else {
            findViewById<FixedTextureVideoView>(R.id.answer_VideoView).visibility = android.view.View.GONE
            findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.video_hf)
            findViewById<TextView>(R.id.call_startPreview_text).text = "摄像头"
            findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.video_hf)
            findViewById<TextView>(R.id.call_startPreview_text2).text = "摄像头"
            App.sCall().startRemoteView(userId, findViewById<TXCloudVideoView>(R.id.default_other_view))
        }

        findViewById<LinearLayout>(R.id.btn_hang2).visibility = android.view.View.VISIBLE
        if (callType==2||callType==4){
            isclosevideo = false
            App.sCall()
                .setLocalVideoProcessListener(CacheData.beauty1, CacheData.beauty2, CacheData.beauty3, CacheData.beauty4, CacheData.beauty5, CacheData.beauty6, CacheData.beauty7, CacheData.beauty8, CacheData.beauty9, CacheData.beauty10, CacheData.beauty11, CacheData.beauty12)
            findViewById<TextView>(R.id.call_closePreview_text).text = "关闭摄像头"
            findViewById<ImageView>(R.id.call_closePreview).setImageResource(R.mipmap.close_video_ic1)
            findViewById<MyTxCloudView>(R.id.myvideo).visibility=android.view.View.VISIBLE
            App.sCall().openCamera(isFrontCamera, findViewById<TXCloudVideoView>(R.id.default_mine_view))
        }

        findViewById<RelativeLayout>(R.id.lin_call2).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.lin_call).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.btn_accept).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.btn_reject).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.btn_reject2).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.btn_face).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.btn_accept2).visibility = android.view.View.GONE
        if (callType != 1 && callType != 3) {
            findViewById<ImageView>(R.id.iv_close_live).visibility = android.view.View.VISIBLE
            findViewById<TextView>(R.id.video_load_text).text = "视频接通中，请稍后..."
        } else {
            findViewById<TextView>(R.id.video_load_text).text = "语音接通中，请稍后..."
            findViewById<ImageView>(R.id.iv_close_live).visibility = android.view.View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.video_load_lin).visibility = android.view.View.VISIBLE
        findViewById<RelativeLayout>(R.id.layout_time).visibility = android.view.View.VISIBLE

        mPlayer?.release()

        var type = 2
        if (callType == 3 || callType == 1) {
            type = 1
        }

        if (callType == 3 || callType == 4) {
            mPresenter.notifyAccept(
                VideoCall(
                    CacheData.mUserId, AppUtils.toLong(userId), type,
                    CacheData.order_matchid
                )
            )
        } else {
            mPresenter.notifyAccept(
                VideoCall(
                    CacheData.mUserId, AppUtils.toLong(userId), type,
                    ""
                )
            )
        }
    }

    override fun connectSuccess(recordId: Long) {
        this.callRecordId = recordId
        App.sCall().accept(
            CacheData.mSig,
            keyMap,
            CacheData.mUserId.toString(),
            this,
            CacheData.mSex
        )
        App.sCall().setHandsFree(true);
    }



}
