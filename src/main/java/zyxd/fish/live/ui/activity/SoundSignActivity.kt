/*
 * Records a voice clip from the microphone into an app-specific file, lets the user play it back,
 * pause and resume, and uploads it as a voice signature through HelloPresenter. The playtype field
 * drives a small state machine. Each tap on the play button passes the current playtype to
 * checkplay, which performs that step and stores the next one. The timer field counts recording
 * seconds and forces a stop at 60 s, and timer2 advances the progress bar during playback. A fresh
 * recorder and player are built on each recording start and released on cancel, on a too-short
 * recording, on onStop while recording, and in onDestroy. Suggested greeting texts from the
 * presenter fill a text view, and the next button picks one of them at random.
 */
package zyxd.fish.live.ui.activity

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.CountDownTimer
import android.os.Environment
import android.util.Log
import android.view.View

import com.callenia.baselibrary.bean.HelloContentAdviceList
import com.callenia.baselibrary.bean.HelloContentAdviceListRequest
import com.callenia.baselibrary.bean.HelloContentList
import com.callenia.baselibrary.bean.HelloContentListV2
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants

import java.io.File
import java.util.Random

import kotlinx.android.synthetic.main.activity_sound_sign.*

import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.EventCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.HelloContract
import zyxd.fish.live.mvp.presenter.HelloPresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.GiftUtils
import zyxd.fish.live.utils.showToast

/**
 * Of the HelloContract.View callbacks, only the advice list, upload success and the two error
 * callbacks do anything here.
 */
class SoundSignActivity : BaseActivity(), HelloContract.View {

    private val mPresenter by lazy { HelloPresenter() }

    var firstPressedTime: Long = 0
    override fun start() {
    }

    /**
     * Stops startRecord from starting twice and stopRecord from stopping a recorder that never
     * started.
     */
    var isRecording = false
    /**
     * Starts empty, so the next button does nothing until the advice list arrives.
     */
    private var mHelloContent: List<String> = mutableListOf()
    var mMediaRecorder: MediaRecorder? = null
    var mMediaPlayer: MediaPlayer? = null
    private val mGiftUtils by lazy { GiftUtils() }
    var type: Int = 2 //0开始录制 1 结束录制 2 试听 3 暂停试听 4 继续试听
    var position = 0
    var playtype = 0 //0 未开始  1录制中  2 停止录制 3试听中  4暂停试听
    /**
     * Shared second counter. It holds the seconds recorded while timer runs, then the seconds
     * played while timer2 runs, and is reset to 0 between phases.
     */
    var time = 0
    /**
     * False while playback is paused, so timer2 keeps ticking but stops advancing the progress.
     */
    var isplay = true
    /**
     * Length in whole seconds of the last accepted recording, copied from time in checkplay(1). It
     * is used as the playback progress total and sent with the upload.
     */
    var playtime = 0
    var iscontent = 0
    /**
     * Each one-second tick adds a second to time and the bar, whose total is set to 60 when
     * recording starts.
     */
    val timer: CountDownTimer = object : CountDownTimer(60000, 1000) { //当前界面不会大于60s
        override fun onTick(millisUntilFinished: Long) {
            time++
            hello_sound_time.text = "${time}s"
            hello_sound_progress.setProgress(time)
        }

        override fun onFinish() {
            // The 60 s limit stops recording the same way a user tap would, and by then time is
            // well above 2, so the clip is kept.
            checkplay(1)
        }
    }
    /**
     * The 6,000,000 ms window is only an upper bound. The timer cancels itself once time reaches
     * playtime. For example, with playtime 5 it stops after five counted ticks and leaves the bar
     * full.
     */
    val timer2: CountDownTimer = object : CountDownTimer(6000000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            if (isplay) {
                time++
                hello_sound_progress.setProgress(time)
                if (time >= playtime) {
                    time = 0
                    cancel()
                }
            }
        }

        override fun onFinish() {
        }
    }
    /**
     * Set in startRecord, then read by stopRecord as the player's data source and by the save
     * button for the upload.
     */
    var filepath = ""

    override fun attachLayoutRes(): Int {
        return R.layout.activity_sound_sign
    }

    override fun initData() {
        // The view must be attached before initView issues the first presenter request.
        mPresenter.attachView(this)
        AppUtil.initBackView(this, "语音签名", 0, false, EventCallback { finish() })
    }

    override fun initView() {
        // The reply comes back in getHelloContentAdviceListSuccess.
        mPresenter.getHelloContentAdviceList(HelloContentAdviceListRequest(CacheData.mUserId, 1))
        hello_sound_next.setOnClickListener {
            if (mHelloContent.size > 0) {
                hello_sound_text.text = mHelloContent[getNum(mHelloContent.size)]
            }
        }
        // playtype matches the checkplay step that follows the current state
        hello_sound_play.setOnClickListener { checkplay(playtype) }
        // Discards the current clip and returns the screen to the not-started state (playtype 0).
        hello_sound_cancel.setOnClickListener {
            timer2?.cancel()
            mMediaPlayer?.release()
            mMediaRecorder?.release()
            mMediaPlayer = null
            time = 0
            playtype = 0
            hello_sound_progress.setProgress(0)
            hello_sound_time.visibility = View.GONE
            hello_sound_cancel.visibility = View.GONE
            hello_sound_save.visibility = View.GONE
            // Restores the 60 s recording total, since playback replaced it with playtime.
            hello_sound_progress.setTotalProgress(60)
            hello_sound_text2.text = "点击录制语音招呼"
            AppUtils.setBitmap(this, R.mipmap.sound_play_ic, hello_sound_ic, hello_sound_gif, false)
        }
        // Playback is paused and a loading overlay shown. The overlay is hidden again by the
        // upload success or either error callback.
        hello_sound_save.setOnClickListener {
            timer2.cancel()
            mMediaPlayer?.pause()
            send_load_re.visibility = View.VISIBLE
            mPresenter.uploadVoiceSign(filepath, playtime)
        }
    }

    /**
     * Builds a new recorder and player for each recording. MediaRecorder requires the audio
     * source, then the output format, then the encoder, in that order.
     */
    fun SuperMediaManager(context: Context) {
        try {
            mMediaRecorder = MediaRecorder()
            mMediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
            mMediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mMediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mMediaPlayer = MediaPlayer()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /*
   开始录音
    */
    fun startRecord() {
        // The path is rebuilt on each call with a fixed file name, so each new recording
        // overwrites the previous one.
        filepath = (getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!
            .absolutePath + File.separator + "yidui_sound.m4a"
                )
        Log.v("custplay", "startRecord startRecord")
        Log.v("custplay", "file path:$filepath")
        if (isRecording) {
            return
        }
        // MediaRecorder needs the output file set before prepare and start.
        mMediaRecorder?.setOutputFile(filepath)
        try {
            mMediaRecorder?.prepare()
            mMediaRecorder?.start()
            isRecording = true
            Log.v("custplay", "startRecord record succ...")
        } catch (e: Exception) {
            Log.v("custplay", "startRecord record fail:$e")
            timer.cancel()
            hello_sound_cancel.performClick()
        }
    }

    /**
     * Stops and resets the recorder, then prepares the player on the recorded file so playback can
     * begin at once. Its completion listener returns the screen to the ready-to-play state
     * (playtype 2). Any exception is only printed.
     */
    fun stopRecord() {
        if (mMediaRecorder == null || !isRecording) {
            return
        }
        try {
            isRecording = false
            mMediaRecorder?.stop()
            mMediaRecorder?.reset()
            if (mMediaPlayer != null) {

                mMediaPlayer?.setDataSource(filepath)
                mMediaPlayer?.prepare()
                mMediaPlayer?.setOnCompletionListener {
                    playtype = 2
                    hello_sound_text2.text = "试听"
                    AppUtils.setBitmap(this, R.mipmap.sound_playic, hello_sound_ic, hello_sound_gif, false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkplay(type: Int) {
        if (type == 0) {
            // Recording is refused while CacheData marks a call as active.
            if (CacheData.iscall || CacheData.isanswer) {
                showToast("正在通话中,请稍后再试")
                return
            }
            SuperMediaManager(this)
            time = 0
            timer.start()
            AppUtils.setBitmap(this, R.mipmap.sound_play_gif, hello_sound_ic, hello_sound_gif, true)
            hello_sound_time.visibility = View.VISIBLE
            hello_sound_progress.setTotalProgress(60)
            hello_sound_text2.text = "录制中"
            playtype = 1
            startRecord()
        } else if (type == 1) {
            stopRecord()
            // Only clips longer than 2 ticks are kept. For example, stopping at time 5 keeps the
            // clip with playtime 5, while stopping at time 2 shows the too-short toast and
            // discards it.
            if (time > 2) {
                timer.cancel()
                playtype = 2
                AppUtils.setBitmap(this, R.mipmap.sound_playic, hello_sound_ic, hello_sound_gif, false)
                hello_sound_text2.text = "试听"
                hello_sound_save.visibility = View.VISIBLE
                hello_sound_cancel.visibility = View.VISIBLE
                playtime = time
                time = 0
            } else {
                if (mMediaPlayer != null) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer!!.release()
                    }
                }
                if (mMediaRecorder != null) {
                    if (mMediaRecorder != null) {
                        mMediaRecorder!!.release()
                    }
                }
                mMediaPlayer = null
                showToast("录制时间不少于2s哦")
                hello_sound_progress.setProgress(0)
                timer.cancel()
                time = 0
                playtype = 0
                hello_sound_time.visibility = View.GONE
                AppUtils.setBitmap(this, R.mipmap.sound_play_ic, hello_sound_ic, hello_sound_gif, false)
                hello_sound_text2.text = "点击录制语音招呼"
            }
        } else if (type == 2) {//播放录制内容
            // Each playback restarts timer2 from the start, and the bar total becomes the clip
            // length.
            timer2.start()
            hello_sound_progress.setTotalProgress(playtime)
            mMediaPlayer?.start()
            playtype = 3
            isplay = true
            hello_sound_save.visibility = View.VISIBLE
            hello_sound_cancel.visibility = View.VISIBLE
            AppUtils.setBitmap(this, R.mipmap.sound_stopic, hello_sound_ic, hello_sound_gif, false)
            hello_sound_text2.text = "试听中"
        } else if (type == 3) {//暂停试听
            // Only the player is paused. timer2 keeps running, with isplay false freezing the
            // counter.
            isplay = false
            mMediaPlayer?.pause()
            playtype = 4
            hello_sound_save.visibility = View.VISIBLE
            hello_sound_cancel.visibility = View.VISIBLE
            AppUtils.setBitmap(this, R.mipmap.sound_playic, hello_sound_ic, hello_sound_gif, false)
            hello_sound_text2.text = "试听"
        } else if (type == 4) {//暂停后继续
            // Resuming does not restart timer2. It relies on the timer still ticking from the
            // earlier start.
            mMediaPlayer?.start()
            playtype = 3
            isplay = true
            hello_sound_save.visibility = View.VISIBLE
            hello_sound_cancel.visibility = View.VISIBLE
            AppUtils.setBitmap(this, R.mipmap.sound_stopic, hello_sound_ic, hello_sound_gif, false)
            hello_sound_text2.text = "试听中"
        }
    }

    /**
     * Returns a random index in [0, endNum), for example 0 to 3 for endNum 4, and returns 0 when
     * endNum is not positive.
     */
    fun getNum(endNum: Int): Int {
        val random = Random()
        if (endNum > 0) {
            val content = random.nextInt(endNum)
            return content
        }
        return 0
    }

    override fun sureExitRoom() {
    }

    /**
     * An empty list hides the next button and leaves the current text as it is.
     */
    override fun getHelloContentAdviceListSuccess(userInfo: HelloContentAdviceList) {
        if (userInfo.advices.size > 0) {
            mHelloContent = userInfo.advices
            hello_sound_text.text = mHelloContent[getNum(mHelloContent.size)]
            hello_sound_next.visibility = View.VISIBLE
        } else {
            hello_sound_next.visibility = View.GONE
        }

    }

    override fun getmyHelloContentListSuccess(userInfo: HelloContentList) {
    }

    override fun getmyHelloContentListV2Success(userInfo: HelloContentListV2) {
    }

    override fun geteditHelloContentSuccess(userInfo: refreshHello) {
    }

    override fun getaddHelloContentSuccess(userInfo: refreshHello) {
    }

    /**
     * The Constants.voiceSignUpdate flag is set before the screen closes.
     */
    override fun getuploadVoiceSignSuccess(userInfo: refreshHello) {
        send_load_re.visibility = View.GONE
        showToast("保存成功")
        Constants.voiceSignUpdate = true
        finish()
    }

    override fun getdelHelloContentSuccess(userInfo: refreshHello) {

    }

    override fun getquickAccostToUserSuccess(userInfo: refreshHello) {

    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    /**
     * Errors only hide the overlay, so the screen stays open and the user can press save again.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        send_load_re.visibility = View.GONE
    }

    override fun showError2(code: Int, msg: String) {
        send_load_re.visibility = View.GONE
    }

    override fun followOther(userId: Long) {

    }


    /**
     * Acts only while recording. It stops the recorder and applies the same reset as cancel, so
     * leaving the screen mid-recording loses the clip. Playback that is running is not touched
     * here.
     */
    override fun onStop() {
        super.onStop()
        if (isRecording) {
            stopRecord()
            timer?.cancel()
            timer2?.cancel()
            mMediaPlayer?.release()
            mMediaRecorder?.release()
            mMediaPlayer = null
            time = 0
            playtype = 0
            hello_sound_progress.setProgress(0)
            hello_sound_time.visibility = View.GONE
            hello_sound_cancel.visibility = View.GONE
            hello_sound_save.visibility = View.GONE
            hello_sound_progress.setTotalProgress(60)
            hello_sound_text2.text = "点击录制语音招呼"
            AppUtils.setBitmap(this, R.mipmap.sound_play_ic, hello_sound_ic, hello_sound_gif, false)
        }
    }

    /**
     * Both timers are cancelled so no tick touches views after destruction, and whichever media
     * objects still exist are released.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer2?.cancel()
        timer?.cancel()
        if (mMediaPlayer != null) {
            if (mMediaPlayer != null) {
                mMediaPlayer!!.release()
            }
        }
        if (mMediaRecorder != null) {
            if (mMediaRecorder != null) {
                mMediaRecorder!!.release()
            }
        }
    }
}
