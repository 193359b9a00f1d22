/*
 * Plays a single video passed in by Intent extras, with a simple tap-to-pause control. initView
 * sizes the video view from the cover image given as camera_image_path and sets the video URI from
 * camera_video_path. A cancelable loading dialog stays up until the player is ready, and playback
 * then starts on its own. The play icon reappears when playback ends or when a tap on the video
 * pauses it, and tapping the icon starts playback again. Playback is stopped in onStop.
 */
package zyxd.fish.live.ui.activity

import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.callenia.baselibrary.utils.LogUtil
import com.tencent.qcloud.tim.uikit.component.video.UIKitVideoView
import com.tencent.qcloud.tim.uikit.component.video.proxy.IPlayer
import com.tencent.qcloud.tim.uikit.utils.ImageUtil
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity

class VideoPlayActivity : BaseActivity() {

    override fun attachLayoutRes(): Int {
        return R.layout.activity_video_play
    }

    override fun initData() {
    }

    /**
     * Pixel size of the cover bitmap, used as the video's proportions; both stay 0 when no bitmap
     * could be loaded.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    private val TAG = "VideoPlayActivity"

    private fun initBackView() {
        findViewById<ImageView>(R.id.video_play_back).setOnClickListener {
            finish()
        }
    }

    override fun initView() {
        initBackView()
        val videoUri =
            intent.getParcelableExtra<Uri>("camera_video_path")
        val image_path =
            intent.getStringExtra("camera_image_path")
        val url: Uri? = intent.getParcelableExtra("camera_video_path")
        // When the image path gives no bitmap, the view keeps its layout size and is not rescaled.
        val bitmap: Bitmap? = ImageUtil.getBitmapFormPath(image_path)
        if (bitmap != null) {
            videoWidth = bitmap.width
            videoHeight = bitmap.height
            updateVideoView()
        }
        findViewById<ImageView>(R.id.iv_play).setOnClickListener {
            findViewById<ImageView>(R.id.iv_play).visibility = View.GONE
            findViewById<UIKitVideoView>(R.id.mVideoView).start()
        }
        findViewById<UIKitVideoView>(R.id.mVideoView).setVideoURI(url)
        showLoadingDialog()
        // Lets the user dismiss the loading dialog before the video is prepared.
        getDialog().setCancelable(true)
        findViewById<UIKitVideoView>(R.id.mVideoView).setOnPreparedListener(
            object : IPlayer.OnPreparedListener {
                override fun onPrepared(player: IPlayer?) {
                    Log.i("playVideo", "准备就绪")
                    hideLoadingDialog()
                    findViewById<UIKitVideoView>(R.id.mVideoView).start()
                }
            })

        findViewById<UIKitVideoView>(R.id.mVideoView).setOnCompletionListener(object :
            IPlayer.OnCompletionListener {
            override fun onCompletion(player: IPlayer?) {
                LogUtil.d("视频播放完毕")
                findViewById<ImageView>(R.id.iv_play).visibility = View.VISIBLE
            }
        })

        findViewById<UIKitVideoView>(R.id.mVideoView).setOnErrorListener(object :
            IPlayer.OnErrorListener {
            override fun onError(
                player: IPlayer?,
                what: Int,
                extra: Int
            ): Boolean {
                // Closes the loading dialog so it does not stay on screen when the video fails to
                // play.
                hideLoadingDialog()
                return true
            }
        })
        // Tapping the video toggles between pause, with the play icon shown, and playback, with
        // the icon hidden.
        findViewById<UIKitVideoView>(R.id.mVideoView).setOnClickListener {
            if (findViewById<UIKitVideoView>(R.id.mVideoView).isPlaying) {
                findViewById<ImageView>(R.id.iv_play).visibility = View.VISIBLE
                findViewById<UIKitVideoView>(R.id.mVideoView).pause()
            } else {
                findViewById<ImageView>(R.id.iv_play).visibility = View.GONE
                findViewById<UIKitVideoView>(R.id.mVideoView).start()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (findViewById<UIKitVideoView>(R.id.mVideoView) != null) {
            findViewById<UIKitVideoView>(R.id.mVideoView).stop()
        }
    }

    override fun start() {

    }

    private fun updateVideoView() {
        TUIKitLog.i(TAG, "updateVideoView videoWidth: " + videoWidth + " videoHeight: " + videoHeight)
        // Returns only when both sizes are zero or less; a size with one usable side still
        // proceeds.
        if (videoWidth <= 0 && videoHeight <= 0) {
            return
        }
        var landscapeW: Int
        var landscapeH: Int
        // Builds the available box so its long side follows the orientation. On a 1080 by 2340
        // screen, portrait gives 1080 wide by 2340 high and landscape gives 2340 by 1080,
        // whichever way ScreenUtil reports width and height.
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            landscapeW = Math.max(
                ScreenUtil.getScreenWidth(this),
                ScreenUtil.getScreenHeight(this)
            )
            landscapeH = Math.min(
                ScreenUtil.getScreenWidth(this),
                ScreenUtil.getScreenHeight(this)
            )
        } else {
            landscapeW = Math.min(
                ScreenUtil.getScreenWidth(this),
                ScreenUtil.getScreenHeight(this)
            )
            landscapeH = Math.max(
                ScreenUtil.getScreenWidth(this),
                ScreenUtil.getScreenHeight(this)
            )
        }

        // scaledSize returns the width and height to apply, read as wh[0] and wh[1].
        val wh: IntArray = ScreenUtil.scaledSize(landscapeW, landscapeH, videoWidth, videoHeight)
        TUIKitLog.i(TAG, "scaled width: " + wh[0] + " height: " + wh[1])
        val lp: ViewGroup.LayoutParams =
            findViewById<UIKitVideoView>(R.id.mVideoView).layoutParams
        lp.width = wh[0]
        lp.height = wh[1]
        findViewById<UIKitVideoView>(R.id.mVideoView).setLayoutParams(lp)
    }
}
