/*
 * Plays a video passed in through the intent, and lets the user delete it or set it as their video
 * cover through matchPresenter. initView reads the intent extras and sizes the video view from the
 * cover image's dimensions, which it stores in videoWidth and videoHeight for updateVideoView to
 * use. It then shows a status label and enables or disables the set button according to videotype,
 * and starts playback once the player is prepared. Presenter results come back through the
 * matchContract.View callbacks: a delete closes the screen and a successful set disables the set
 * button. Playback pauses in onStop and resumes in onRestart.
 */
package zyxd.fish.live.ui.activity

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.callenia.baselibrary.bean.QuickMatchCfg
import com.callenia.baselibrary.bean.Test2
import com.callenia.baselibrary.bean.myVideoCoverList
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.bean.startmatch
import com.callenia.baselibrary.utils.LogUtil
import com.tencent.qcloud.tim.uikit.utils.ImageUtil
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog

import zyxd.fish.live.R
import zyxd.fish.live.R.id as ViewIds
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.matchContract
import zyxd.fish.live.mvp.presenter.matchPresenter
import zyxd.fish.live.ui.view.FixedTextureVideoView
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.LiveRoomListener
import zyxd.fish.live.utils.showToast

/**
 * Of the matchContract.View callbacks, only the error handlers and the delete and set cover
 * results do anything here; the rest are left empty.
 */
class VideoPlayActivity2 : BaseActivity(), matchContract.View {
    private val TAG = "VideoPlayActivity"
    /**
     * The presenter is created on first access, which happens in initBackView.
     */
    internal val matchPresenter: matchPresenter by lazy { matchPresenter()}

    private fun initBackView() {
        findViewById<ImageView>(ViewIds.video_play_back).setOnClickListener{
            finish()
        }
        // The view is attached at the start of initView, before any click listener can send a
        // delete or set request, so their results reach the callbacks below.
        matchPresenter.attachView(this)
    }
    override fun attachLayoutRes(): Int {
        return R.layout.activity_video_play2
    }


    override fun initView() {
        initBackView()

        val mUri = intent.getParcelableExtra<Uri>("camera_video_path")
        val mCoverUrl = intent.getStringExtra("camera_image_path")
        // videoid falls back to 0 when the extra is absent; it is sent with CacheData.mUserId in a
        // Test2 for both the delete and the set requests.
        val videoid = intent.getLongExtra("videoid",0)
        val videotype = intent.getIntExtra("videotype",0)

       val uri = intent.getParcelableExtra<Uri>("camera_video_path")
        //封面
        val mCoverBitmap: Bitmap? = ImageUtil.getBitmapFormPath(mCoverUrl)
        // The cover bitmap's pixel size is used as the video size so the view can be laid out
        // before the video loads; if the bitmap cannot be read, the view keeps its layout size.
        if (mCoverBitmap != null) {
            videoWidth = mCoverBitmap.width
            videoHeight = mCoverBitmap.height
            // 更新videoView
            updateVideoView()
        }
        // Tapping the play icon hides it and starts playback; the completion listener shows it
        // again when the video ends.
        findViewById<ImageView>(ViewIds.iv_play).setOnClickListener {
            findViewById<ImageView>(ViewIds.iv_play).visibility = View.GONE
            findViewById<FixedTextureVideoView>(ViewIds.mVideoView).start()
        }

        findViewById<ImageView>(ViewIds.video_play_del).setOnClickListener {
            AppUtil.trackEvent(this,"click_DeleteBT_VideoCoverPage")
            var mDialogHelper = DialogHelper()
            // The exitLiveRoom callback of this dialog sends the delete request, and
            // getdelVideoCoverSuccess then closes the screen; openLiveRed does nothing.
            mDialogHelper.showCloseDialog(this,"确定要删除这段视频吗?","取消","确定",object : LiveRoomListener {
                override fun exitLiveRoom() {
                    matchPresenter.getdelVideoCover(Test2(CacheData.mUserId,videoid))
                }
                override fun openLiveRed() {
                }
            })
        }

        findViewById<ImageView>(ViewIds.video_play_set).setOnClickListener {
            AppUtil.trackEvent(this,"click_SetVideoCoverBT")
            matchPresenter.getuseVideoCover(Test2(CacheData.mUserId,videoid))
        }

         // videotype 0 shows the label in red, 2 shows it in dark grey, and any other value hides
         // it.
         if (videotype == 0) {
             findViewById<TextView>(ViewIds.video_text).visibility = View.VISIBLE
             findViewById<TextView>(ViewIds.video_text).text = "审核中"
             findViewById<TextView>(ViewIds.video_text).setTextColor(Color.parseColor("#FF0000"))
         }
         else if (videotype == 2) {
             findViewById<TextView>(ViewIds.video_text).visibility = View.VISIBLE
             findViewById<TextView>(ViewIds.video_text).text = "使用中"
             findViewById<TextView>(ViewIds.video_text).setTextColor(Color.parseColor("#333333"))
        }
        else {
             findViewById<TextView>(ViewIds.video_text).visibility = View.GONE
         }

        // Only videotype 1 leaves the set button enabled; after a successful set,
        // getuseVideoCoverSuccess puts it back into the disabled state used for the other types.
        if (videotype == 1) {
            findViewById<ImageView>(ViewIds.video_play_set).isEnabled = true
            findViewById<ImageView>(ViewIds.video_play_set).setImageResource(R.mipmap.video_set2)
        } else {
            findViewById<ImageView>(ViewIds.video_play_set).isEnabled = false
            findViewById<ImageView>(ViewIds.video_play_set).setImageResource(R.mipmap.video_set1)
        }


        Log.e("playvideo", uri!!.path)
        findViewById<FixedTextureVideoView>(ViewIds.mVideoView).setVideoURI(uri)
        // The fixed size is the full display size, read from the default display.
        findViewById<FixedTextureVideoView>(ViewIds.mVideoView).setFixedSize(
            windowManager.defaultDisplay.width,
            windowManager.defaultDisplay.height
        )
        // The loading dialog stays up until the prepared or error listener hides it; making it
        // cancelable lets the user dismiss it sooner.
        showLoadingDialog()
        dialog!!.setCancelable(true)
        findViewById<FixedTextureVideoView>(ViewIds.mVideoView).setOnPreparedListener { mp ->
            Log.i("playVideo", "准备就绪")
            hideLoadingDialog()
            findViewById<FixedTextureVideoView>(ViewIds.mVideoView).start()
        }

        findViewById<FixedTextureVideoView>(ViewIds.mVideoView).setOnCompletionListener {
            LogUtil.d("视频播放完毕")
            findViewById<ImageView>(ViewIds.iv_play).visibility = View.VISIBLE
        }

        // Returning true reports the error to the view as handled; the only other step is hiding
        // the loading dialog.
        findViewById<FixedTextureVideoView>(ViewIds.mVideoView).setOnErrorListener { _, what, extra ->
            hideLoadingDialog()
            true
        }

        // Tapping the video toggles between playing and paused, and shows iv_play only while
        // paused.
        findViewById<FixedTextureVideoView>(ViewIds.mVideoView).setOnClickListener {
            if (findViewById<FixedTextureVideoView>(ViewIds.mVideoView).isPlaying) {
                findViewById<ImageView>(ViewIds.iv_play).visibility = View.VISIBLE
                findViewById<FixedTextureVideoView>(ViewIds.mVideoView).pause()
            } else {
                findViewById<ImageView>(ViewIds.iv_play).visibility = View.GONE
                findViewById<FixedTextureVideoView>(ViewIds.mVideoView).start()
            }
        }
    }

    override fun start() {

    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        showToast(msg)
    }

    override fun showError2(code: Int, msg: String) {
        showToast(msg)
    }


    override fun followOther(userId: Long) {
    }

    override fun getmyVideoCoverListSuccess(userInfo: myVideoCoverList) {
    }

    /**
     * The toast shows the message returned with the delete result, and then the screen closes.
     */
    override fun getdelVideoCoverSuccess(userInfo: refreshHello) {
        showToast(userInfo.msg)
        finish()
    }

    /**
     * Once this video is in use as the cover, the set button is disabled so the request cannot be
     * sent again.
     */
    override fun getuseVideoCoverSuccess(userInfo: refreshHello) {
        showToast("使用视频封面成功")
        findViewById<ImageView>(ViewIds.video_play_set).setImageResource(R.mipmap.video_set1)
        findViewById<ImageView>(ViewIds.video_play_set).isEnabled = false
    }

    override fun getuploadVideoCoverSuccess(userInfo: refreshHello) {
    }

    override fun getQuickMatchCfgSuccess(userInfo: QuickMatchCfg) {
    }

    override fun getcancelQuickMatchSuccess(userInfo: refreshHello) {
    }

    override fun getstartQuickMatchSuccess(userInfo: startmatch) {
    }

    override fun sureExitRoom() {
    }

    //获取宽高
    private var videoHeight = 0
    /**
     * Both values stay 0 unless initView could read the cover bitmap.
     */
    private var videoWidth = 0

    override fun initData() {

    }

    /**
     * 更新videoView
     */
    private fun updateVideoView() {
        TUIKitLog.i(TAG, "updateVideoView videoWidth: $videoWidth videoHeight: $videoHeight")
        // The method returns early only when both sizes are non-positive; for example, a width of
        // 720 with a height of 0 still goes on to scaling.
        if (videoWidth <= 0 && videoHeight <= 0) {
            return
        }
        var scaleWidth = 0
        var scaleHeight = 0
        // Any orientation other than portrait, undefined included, is treated as landscape.
        val isLandscape = resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
        // In landscape the longer screen side becomes the width; in portrait on a 1080×2340
        // screen, scaleWidth is 1080 and scaleHeight is 2340.
        if (isLandscape) {
            scaleWidth = Math.max(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this))
            scaleHeight =
                Math.min(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this))
        } else {
            scaleWidth = Math.min(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this))
            scaleHeight =
                Math.max(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this))
        }

        // The result is read as a two-element array, width first and height second, and applied to
        // the view's layout params.
        val scaledSize = ScreenUtil.scaledSize(scaleWidth, scaleHeight, videoWidth, videoHeight)
        TUIKitLog.i(TAG, "scaled width: " + scaledSize[0] + " height: " + scaledSize[1])
        val layoutParams = findViewById<FixedTextureVideoView>(ViewIds.mVideoView).layoutParams
        layoutParams.width = scaledSize[0]
        layoutParams.height = scaledSize[1]
        findViewById<FixedTextureVideoView>(ViewIds.mVideoView).layoutParams = layoutParams

    }



    /**
     * Playback pauses when the screen is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        if (findViewById<FixedTextureVideoView>(ViewIds.mVideoView) != null) {
            findViewById<FixedTextureVideoView>(ViewIds.mVideoView).pause()
        }
    }

    /**
     * Playback resumes only on a restart after onStop, not on first launch, where the prepared
     * listener starts it.
     */
    override fun onRestart() {
        super.onRestart()
        Log.e("videop22", "onrestart")
        if (findViewById<FixedTextureVideoView>(ViewIds.mVideoView) != null) {
            findViewById<FixedTextureVideoView>(ViewIds.mVideoView).start()
        }
    }

}
