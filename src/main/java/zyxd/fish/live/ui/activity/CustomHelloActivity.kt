/*
 * Runs the screen where a user manages custom greetings. It loads the user's saved text and voice
 * greetings and a list of suggested prompts through HelloPresenter, shows the greetings in a
 * RecyclerView through CustHelloAdapter, and offers two overlay panels: one to add or edit text,
 * one to record and preview voice. Results come back through the HelloContract.View callbacks, and
 * each successful add, edit or delete sends a fresh list request, whose callback recounts the
 * entries and refreshes the adapter. The voice panel is a state machine held in playtype. It is
 * advanced by checkplay and by two CountDownTimers that tick once per second: one limits recording
 * to 60 seconds, the other times preview playback. mMediaRecorder, mMediaPlayer, time, playtime
 * and isRecording are shared across these handlers, and the reset paths set several of them back
 * together; Hello_bianji events open an existing entry for editing at the index they carry.
 */
package zyxd.fish.live.ui.activity

import android.graphics.Color
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.CountDownTimer
import android.os.Environment
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callenia.baselibrary.bean.HelloContentAdviceList
import com.callenia.baselibrary.bean.HelloContentAdviceListRequest
import com.callenia.baselibrary.bean.HelloContentList
import com.callenia.baselibrary.bean.HelloContentListV2
import com.callenia.baselibrary.bean.Test2
import com.callenia.baselibrary.bean.UserHelloContentVo
import com.callenia.baselibrary.bean.addHelloContentRequest
import com.callenia.baselibrary.bean.delHelloContentRequest
import com.callenia.baselibrary.bean.editHelloContentRequest
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.utils.AppUtils

import java.io.File
import java.io.IOException
import java.util.Random
import java.util.regex.Matcher
import java.util.regex.Pattern

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pl.droidsonroids.gif.GifImageView

import zyxd.fish.live.R
import zyxd.fish.live.adapter.CustHelloAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.EventCallback
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.Hello_bianji
import zyxd.fish.live.mvp.contract.HelloContract
import zyxd.fish.live.mvp.presenter.HelloPresenter
import zyxd.fish.live.ui.dialog.CommonDialogFrg
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.GiftUtils
import zyxd.fish.live.utils.MyCircleProgressView
import zyxd.fish.live.utils.showToast

/**
 * Implements HelloContract.View, so the presenter's success and error callbacks below update this
 * screen. It also overrides the BaseActivity hooks attachLayoutRes, initData and initView.
 */
class CustomHelloActivity : BaseActivity(), HelloContract.View {
    /**
     * Built lazily around the same list instance that mHelloContentList holds, so the adapter
     * shows whatever that list contains. For that reason the list is cleared and refilled in
     * place, never reassigned. Because the adapter is lazy, the list field declared below is
     * already initialised when the adapter is first created.
     */
    private val mAdapter by lazy {
        CustHelloAdapter(mHelloContentList)
    }
    /**
     * Replaced by a new instance in SuperMediaManager before each recording and each edit preview.
     * It is released on cancel, on too-short recordings, after a successful add, in onStop while
     * recording, and in onDestroy.
     */
    var mMediaRecorder: MediaRecorder? = null

    /**
     * Index into mHelloContentList of the entry opened by Opengift_. The edit and delete buttons
     * read the title and id at this index, so it must still be in range when they fire.
     */
    var position = 0
    /**
     * State of the voice panel as read by checkplay: 0 idle, 1 recording, 2 ready to preview, 3
     * previewing, 4 paused, and -1 while a saved clip is still preparing. The value -1 matches no
     * branch of checkplay, so taps on the play control do nothing until onPrepared moves it to 2.
     */
    var playtype = 0
    /**
     * True only between a successful start in startRecord and the stop in stopRecord. It guards
     * both methods so neither acts twice.
     */
    var isRecording = false
    private var mHelloContentList: MutableList<UserHelloContentVo> = ArrayList()
    /**
     * Suggested greeting texts from getHelloContentAdviceListSuccess, shown one at a time in
     * hello_sound_text.
     */
    private var mHelloContent: List<String> = ArrayList()
    private val mPresenter: HelloPresenter by lazy { HelloPresenter() }
    /**
     * Length in seconds of the current clip: either the tick count when recording ended or the
     * stored count of an opened entry. It sets the preview circle's total and the remaining-time
     * display.
     */
    var playtime = 0
    /**
     * Seconds counted by whichever timer is running: elapsed recording seconds under timer,
     * elapsed playback seconds under timer2.
     */
    var time = 0
    /**
     * Sent as the type field of a new text greeting by the hello_text_keep button.
     */
    var type = 2
    /**
     * Counts of voice and text entries, rebuilt on each list load. They enforce the limits of 20
     * voice and 30 text greetings.
     */
    var sound_num = 0
    var text_num = 0

    /**
     * While false, timer2's ticks are skipped, so the playback count holds still during a pause.
     */
    var isplay = true
    var mMediaPlayer: MediaPlayer? = null
    /**
     * Set to 1 when an existing voice entry is opened for editing and back to 0 when a new
     * recording is begun.
     */
    var isbianji = 0
    /**
     * Set to 1 when recording starts. timer's ticks and its finish act only while this is 1, so
     * setting it to 0 silences a recording timer that may still be running.
     */
    var iscontent = 0
    /**
     * Output path of a new recording, or the remote location of an opened voice entry. stopRecord
     * and Opengift_ load it into mMediaPlayer.
     */
    var filepath: String = ""
    /**
     * Snapshot of the edit box text, taken when the text panel opens for adding or editing.
     */
    var istext: String = ""
    private val mGiftUtils: GiftUtils by lazy { GiftUtils() }
    /**
     * Recording timer: 60 seconds in 1-second steps. Each tick adds one to time while recording,
     * so time equals the seconds recorded, and the progress circle, whose total is 60, fills as it
     * goes.
     */
    val timer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
        override fun onTick(millisUntilFinished: Long) {
            if (iscontent == 1) {
                time++
                findViewById<MyCircleProgressView>(R.id.hello_sound_progress).setProgress(time)
                // Splits seconds into minutes and seconds and zero-pads the seconds: time 7 gives
                // 00:07 and time 45 gives 00:45. The leading 0 is fixed text, so this layout only
                // fits counts under ten minutes, which the 60-second limit keeps.
                var time1 = time
                var time2 = time / 60
                time1 %= 60
                if (time1 < 10) {
                    findViewById<TextView>(R.id.hello_sound_time).text =
                        "0$time2:0$time1"
                } else {
                    findViewById<TextView>(R.id.hello_sound_time).text =
                        "0$time2:$time1"
                }
            }
        }

        // Fires when 60 seconds pass without a manual stop. It ends the recording and moves to the
        // ready-to-preview state the same way checkplay(1) does for a long-enough clip, copying
        // time into playtime and zeroing time for playback.
        override fun onFinish() {

            if (iscontent == 1) {
                playtype = 2
                stopRecord()
                AppUtils.setBitmap(
                    this@CustomHelloActivity,
                    R.mipmap.sound_playic,
                    findViewById(R.id.hello_sound_ic),
                    findViewById(R.id.hello_sound_gifts),
                    false
                )
                findViewById<TextView>(R.id.hello_sound_text2).text = "试听"
                findViewById<LinearLayout>(R.id.hello_sound_save).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.hello_sound_cancel).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.hello_sound_save_img)
                    .setImageResource(R.mipmap.sound_play_save)
                findViewById<TextView>(R.id.hello_sound_save_text).text =
                    "保存"
                playtime = time
                time = 0
            }
        }
    }
    /**
     * Playback clock for previews. The 100-minute span only serves to keep ticks coming; the
     * clip's completion listener cancels the timer when playback ends.
     */
    val timer2: CountDownTimer =
        object : CountDownTimer((100 * 60 * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The return leaves onTick early while paused, so neither time nor the display
                // changes on that tick.
                time = if (isplay) {
                    time + 1
                } else {
                    return
                }
                findViewById<MyCircleProgressView>(R.id.hello_sound_progress).setProgress(time)
                val time1: Int
                // Shows the time remaining, clamped at zero: playtime 12 and time 5 give 7
                // seconds, shown as 00:07. If the ticks outrun the clip, the display stays at
                // 00:00 rather than going negative.
                var time2: Int = playtime - time
                if (time2 < 0) {
                    time2 = 0
                }
                time1 = time2 / 60
                time2 %= 60
                if (time2 < 10) {
                    findViewById<TextView>(R.id.hello_sound_time).text =
                        "0$time1:0$time2"
                } else {
                    findViewById<TextView>(R.id.hello_sound_time).text =
                        "0$time1:$time2"
                }
            }

            // Runs only if the whole 100-minute span elapses. It stops the player and restores the
            // ready-to-preview display with the full clip length; for example, playtime 8 shows
            // 00:08 and the progress is reset to 0.
            override fun onFinish() {
                mMediaPlayer?.stop()
                playtype = 2
                AppUtils.setBitmap(
                    this@CustomHelloActivity,
                    R.mipmap.sound_playic,
                    findViewById(R.id.hello_sound_ic),
                    findViewById(R.id.hello_sound_gifts),
                    false
                )
                findViewById<TextView>(R.id.hello_sound_text2).text = "试听"
                time = 0
                if (playtime < 10) {
                    findViewById<TextView>(R.id.hello_sound_time).text =
                        "0$time:0$playtime"
                } else {
                    findViewById<TextView>(R.id.hello_sound_time).text =
                        "0$time:$playtime"
                }
                findViewById<MyCircleProgressView>(R.id.hello_sound_progress).setProgress(time)
            }
        }
    /**
     * Rejects any inserted text that contains one of the listed ASCII or full-width punctuation
     * marks.
     */
    val mInputFilter: InputFilter = object : InputFilter {
        var patten: Pattern =
            Pattern.compile("[`~!@#\\$%\\^\\&*()=|{}':;'\\[\\].<>/?~！@#￥%……&*（）——|{}【】‘；：”“'。，、？]")

        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // find() scans the whole inserted chunk, so a paste such as hello! is dropped
            // entirely, not just its punctuation. Under the InputFilter contract, returning an
            // empty string discards the insertion and returning null keeps it unchanged.
            val matcher: Matcher = patten.matcher(source)
            return if (matcher.find()) {
                ""
            } else {
                null
            }
        }
    }

    /**
     * Time of the last accepted tap on hello_text_keep, used for a 2-second debounce.
     */
    var firstPressedTime: Long = 0


    /**
     * Attaches this activity as the presenter's view, so the results of the requests sent in
     * initView come back through the callbacks below.
     */
    override fun initData() {
        mPresenter.attachView(this)
        AppUtil.initBackView(
            this,
            "自定义打招呼",
            0,
            false,
            object : EventCallback {
                // The back action releases the adapter's player, if it has one, before finishing.
                override fun callback(callback: EventType?) {
                    if (mAdapter.mMediaPlayer != null) {
                        mAdapter.mMediaPlayer?.release()
                    }
                    finish()
                }
            })
    }

    override fun initView() {
        // An empty click listener still makes the overlay clickable, so taps on it are consumed
        // there rather than reaching views beneath. The same holds for the voice overlay below.
        findViewById<RelativeLayout>(R.id.cust_hello_addtext_Re).setOnClickListener {

        }
        findViewById<RelativeLayout>(R.id.cust_hello_addsound_Re)
            .setOnClickListener {
            }
        // Keeps the first filter already on the edit box and appends mInputFilter. This assumes
        // the box already has at least one filter; otherwise reading index 0 throws.
        findViewById<EditText>(R.id.hell_text_edtext).filters = arrayOf(
            findViewById<EditText>(R.id.hell_text_edtext).filters[0],
            mInputFilter
        )

        // Requests the user's saved greetings and the suggestion list. Their results arrive in
        // getmyHelloContentListSuccess and getHelloContentAdviceListSuccess.
        mPresenter.getmyHelloContentList(Test2(CacheData.mUserId, 1))
        mPresenter.getHelloContentAdviceList(
            HelloContentAdviceListRequest(
                CacheData.mUserId,
                2
            )
        )
        val builder2 = SpannableString("一键打招呼&搭讪，将随机发送自定义内容。未添加自定义打招呼时，授权使用系统默认词库。严禁设置联系方式和色情内容，发现后将永久封号；每条内容经人工审核后自动生效。")
        // Colors characters 42 through 63 of the notice. The span indices are character offsets
        // into this exact string, so they must change whenever the text does.
        builder2.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.live_text_the)),
            42,
            64,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        findViewById<TextView>(R.id.cust_hello_text).text = builder2
        val mCustHelloList = findViewById<RecyclerView>(R.id.cust_hello_list)
        mCustHelloList.adapter = mAdapter
        mCustHelloList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mCustHelloList.setHasFixedSize(true)
        mCustHelloList.isNestedScrollingEnabled = false

        // getmyHelloContentListSuccess makes this prompt visible only when the list is empty.
        // Tapping it stops list playback, resets the voice panel to idle with a 60-second total,
        // and opens the panel.
        findViewById<TextView>(R.id.cust_hello_text0).setOnClickListener {
            AppUtil.trackEvent(this@CustomHelloActivity, "click_UploadNow_InSalutation_InHomepage")
            // Releasing the adapter's player and clearing each item's isplay flag stops list
            // playback and resets the rows' play state. The same block recurs before several
            // actions that open a panel or change the list.
            if (mAdapter.mMediaPlayer != null) {
                mAdapter.mMediaPlayer?.release()
                for (dd in mHelloContentList) {
                    dd.isplay = false
                }
                mAdapter.notifyDataSetChanged()
            }
            isbianji = 0
            iscontent = 0
            findViewById<ImageView>(R.id.hello_sound_save_img).tag = "save"
            time = 0
            playtype = 0
            findViewById<MyCircleProgressView>(R.id.hello_sound_progress).setProgress(0)
            findViewById<TextView>(R.id.hello_sound_time).visibility = View.GONE
            findViewById<LinearLayout>(R.id.hello_sound_cancel).visibility = View.GONE
            findViewById<LinearLayout>(R.id.hello_sound_save).visibility = View.GONE
            findViewById<MyCircleProgressView>(R.id.hello_sound_progress).setTotalProgress(60)
            findViewById<TextView>(R.id.hello_sound_text2).text =
                "点击录制语音招呼"
            AppUtils.setBitmap(
                this@CustomHelloActivity,
                R.mipmap.sound_play_ic,
                findViewById(R.id.hello_sound_ic),
                findViewById(R.id.hello_sound_gif), false
            )
            findViewById<RelativeLayout>(R.id.cust_hello_addsound_Re).visibility = View.VISIBLE

        }

        findViewById<ImageView>(R.id.hello_text_close).setOnClickListener {
            findViewById<RelativeLayout>(R.id.cust_hello_addtext_Re).visibility = View.GONE
        }

        findViewById<RelativeLayout>(R.id.cust_hello_addtext).setOnClickListener {
            AppUtil.trackEvent(this@CustomHelloActivity, "click_AddText_InSalutation_InHomepage")
            Log.e("custadd", "" + text_num)
            // Text entries are capped at 30, using the count computed in
            // getmyHelloContentListSuccess.
            if (text_num >= 30) {
                showToast("文字招呼最多可添加30条")
            } else {
                if (mAdapter.mMediaPlayer != null) {
                    mAdapter.mMediaPlayer?.release()
                    for (dd in mHelloContentList) {
                        dd.isplay = false
                    }
                    mAdapter.notifyDataSetChanged()
                }
                // Add mode shows the single save button and hides the edit/delete row; Opengift_
                // does the reverse for editing.
                findViewById<TextView>(R.id.hello_text_keep).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.hello_text_keep_lin).visibility = View.GONE
                findViewById<EditText>(R.id.hell_text_edtext).setText("")
                findViewById<RelativeLayout>(R.id.cust_hello_addtext_Re).visibility = View.VISIBLE
                istext = findViewById<EditText>(R.id.hell_text_edtext).text.toString()
            }
        }

        findViewById<RelativeLayout>(R.id.cust_hello_addsound).setOnClickListener {

        }
        findViewById<EditText>(R.id.hell_text_edtext).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // Shows the current length against 30 on every change, including the clearing done
            // when the panel opens.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.hello_text_length).text =
                    "${
                        findViewById<EditText>(
                            R.id.hell_text_edtext
                        ).length()
                    }/30"
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        findViewById<TextView>(R.id.hello_text_keep).setOnClickListener {
            // Accepts at most one save per 2000 ms. Taps at 0 ms and 2500 ms each send a request;
            // a tap at 1500 ms is ignored.
            if (System.currentTimeMillis() - firstPressedTime > 2000) {
                firstPressedTime = System.currentTimeMillis()
                AppUtil.trackEvent(this@CustomHelloActivity, "click_Save_InTextSalutationBox")
                // Sends the typed text with a count of 0. The result arrives in
                // getaddHelloContentSuccess, or in showError or showError2 on failure.
                mPresenter.getaddHelloContent(
                    addHelloContentRequest(
                        CacheData.mUserId,
                        type,
                        findViewById<EditText>(R.id.hell_text_edtext).text.toString(),
                        0
                    )
                )
            }
        }
        // Saves edits to the entry at position. The entry is identified by its title, and playtime
        // is sent as the count.
        findViewById<Button>(R.id.hello_text_keep2).setOnClickListener {
            if (mAdapter.mMediaPlayer != null) {
                mAdapter.mMediaPlayer?.release()
                for (dd in mHelloContentList) {
                    dd.isplay = false
                }
                mAdapter.notifyDataSetChanged()
            }
            mPresenter.geteditHelloContent(
                editHelloContentRequest(
                    CacheData.mUserId,
                    mHelloContentList[position].title,
                    findViewById<EditText>(R.id.hell_text_edtext)
                        .text
                        .toString(),
                    playtime
                )
            )

        }

        // Deletes the entry at position after confirmation. An entry whose id is 1 is treated as
        // voice and any other as text; the branches differ only in the tracked event and the
        // dialog message, not in the request sent.
        findViewById<TextView>(R.id.hello_text_delete).setOnClickListener {
            if (mHelloContentList[position].id == 1) {
                AppUtil.trackEvent(
                    this@CustomHelloActivity,
                    "click_DeleteVoice_InVoiceSayHiList"
                )
                CommonDialogFrg.Builder(this@CustomHelloActivity)
                    .setMessage("确定删除该语音招呼？")
                    .setRightClickListener { _, _ ->
                        if (mAdapter.mMediaPlayer != null) {
                            mAdapter.mMediaPlayer?.release()
                            for (dd in mHelloContentList) {
                                dd.isplay = false
                            }
                            mAdapter.notifyDataSetChanged()
                        }
                        mPresenter.getdelHelloContent(
                            delHelloContentRequest(
                                CacheData.mUserId,
                                mHelloContentList[position].title,
                                mHelloContentList[position].id
                            )
                        )
                    }.build().show()
            } else {
                AppUtil.trackEvent(this@CustomHelloActivity, "click_DeleteText_InTextSalutationBox")
                CommonDialogFrg.Builder(this@CustomHelloActivity)
                    .setMessage("确定删除该文字招呼？")
                    .setRightClickListener { _, _ ->
                        if (mAdapter.mMediaPlayer != null) {
                            mAdapter.mMediaPlayer?.release()
                            for (dd in mHelloContentList) {
                                dd.isplay = false
                            }
                            mAdapter.notifyDataSetChanged()
                        }
                        mPresenter.getdelHelloContent(
                            delHelloContentRequest(
                                CacheData.mUserId,
                                mHelloContentList[position].title,
                                mHelloContentList[position].id
                            )
                        )
                    }.build().show()
            }
        }

        // Item taps do nothing here; an entry is opened for editing through the Hello_bianji event
        // handled in Opengift_.
        mAdapter.setOnItemClickListener { _, _, _ ->
        }

        findViewById<RelativeLayout>(R.id.hello_sound_play).setOnClickListener {
            // Each tap advances the voice state machine one step from the current playtype.
            checkplay(playtype)
        }

        // Re-record: stops preview playback, releases both media objects, and returns the panel to
        // idle with a 60-second total, ready for checkplay(0).
        findViewById<LinearLayout>(R.id.hello_sound_cancel).setOnClickListener {
            AppUtil.trackEvent(
                this@CustomHelloActivity,
                "click_Rerecord_InVoiceSalutationBox"
            )
            timer2.cancel()
            if (mMediaPlayer != null) {
                mMediaPlayer!!.release()
            }
            if (mMediaRecorder != null) {
                mMediaRecorder!!.release()
            }
            iscontent = 0
            findViewById<ImageView>(R.id.hello_sound_save_img).tag = "save"
            time = 0
            playtype = 0
            findViewById<MyCircleProgressView>(R.id.hello_sound_progress).setProgress(0)
            findViewById<TextView>(R.id.hello_sound_time).visibility = View.GONE
            findViewById<LinearLayout>(R.id.hello_sound_cancel).visibility = View.GONE
            findViewById<LinearLayout>(R.id.hello_sound_save).visibility = View.GONE
            findViewById<MyCircleProgressView>(R.id.hello_sound_progress).setTotalProgress(60)
            findViewById<TextView>(R.id.hello_sound_text2).text = "点击录制语音招呼"
            AppUtils.setBitmap(
                this@CustomHelloActivity,
                R.mipmap.sound_play_ic,
                findViewById(R.id.hello_sound_ic),
                findViewById(R.id.hello_sound_gif), false
            )
        }

        findViewById<LinearLayout>(R.id.hello_sound_save).setOnClickListener {

        }

        findViewById<ImageView>(R.id.hello_sound_close).setOnClickListener {
            findViewById<RelativeLayout>(R.id.cust_hello_addsound_Re).visibility = View.GONE
        }
        // This replaces the empty listener set earlier on the same view, since a view keeps only
        // one click listener. Voice entries are capped at 20.
        findViewById<RelativeLayout>(R.id.cust_hello_addsound)
            .setOnClickListener {
                if (sound_num >= 20) {
                    showToast("语音招呼最多可添加20条")
                } else {
                    if (mAdapter.mMediaPlayer != null) {
                        mAdapter.mMediaPlayer?.release()
                        for (dd in mHelloContentList) {
                            dd.isplay = false
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                    AppUtil.trackEvent(
                        this@CustomHelloActivity,
                        "click_AddSound_InSalutation_InHomepage"
                    )
                    // Both timers are cancelled so that a run from an earlier session cannot tick
                    // into the new one.
                    timer.cancel()
                    timer2.cancel()
                    isbianji = 0
                    iscontent = 0
                    findViewById<ImageView>(R.id.hello_sound_save_img).tag = "save"
                    time = 0
                    playtype = 0
                    findViewById<MyCircleProgressView>(R.id.hello_sound_progress).setProgress(0)
                    findViewById<TextView>(R.id.hello_sound_time).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.hello_sound_cancel).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.hello_sound_save).visibility = View.GONE
                    findViewById<MyCircleProgressView>(R.id.hello_sound_progress).setTotalProgress(
                        60
                    )
                    findViewById<TextView>(R.id.hello_sound_text2).text =
                        "点击录制语音招呼"
                    AppUtils.setBitmap(
                        this@CustomHelloActivity,
                        R.mipmap.sound_play_ic,
                        findViewById(R.id.hello_sound_ic),
                        findViewById(R.id.hello_sound_gif), false
                    )
                    findViewById<RelativeLayout>(R.id.cust_hello_addsound_Re).visibility =
                        View.VISIBLE
                }
            }

        // Shows another random suggestion, picking the index with getNum.
        findViewById<ImageView>(R.id.hello_sound_next).setOnClickListener {
            findViewById<TextView>(R.id.hello_sound_text).text =
                mHelloContent[getNum(mHelloContent.size - 1)]
        }
    }

    /**
     * Advances the voice panel one step from state type, normally the current playtype. 0 starts
     * recording, 1 stops it, 2 starts preview, 3 pauses and 4 resumes; any other value, including
     * -1, does nothing. Each branch sets playtype to the next state and updates the icon and label
     * to match.
     */
    fun checkplay(type: Int) {
        // 检查是不是通话状态，通话状态不让录制语音
        if (type == 0) {
            if (!CacheData.iscall && !CacheData.isanswer) {
                AppUtil.trackEvent(this@CustomHelloActivity, "click_Record_InEditInformation")
                // A fresh recorder and player are created for each recording. time is zeroed and
                // the 60-second timer started before the recorder starts, so the count begins at
                // the tap.
                SuperMediaManager(this@CustomHelloActivity)
                iscontent = 1
                time = 0
                timer.start()
                AppUtils.setBitmap(
                    this@CustomHelloActivity,
                    R.mipmap.sound_play_gif,
                    findViewById(R.id.hello_sound_ic),
                    findViewById(R.id.hello_sound_gifts), true
                )
                findViewById<TextView>(R.id.hello_sound_time).visibility = View.VISIBLE
                findViewById<MyCircleProgressView>(R.id.hello_sound_progress).setTotalProgress(60)
                findViewById<TextView>(R.id.hello_sound_text2).text = "录制中"
                playtype = 1
                startRecord()
            } else {
                showToast("正在通话中,请稍后再试")
            }

        } else if (type == 1) {
            stopRecord()
            // The recording must have lasted more than two ticks: stopping at time 2 rejects it,
            // while time 3 keeps it as a 3-second clip.
            if (time > 2) {
                iscontent = 1
                timer.cancel()
                playtype = 2
                AppUtils.setBitmap(
                    this@CustomHelloActivity, R.mipmap.sound_playic,
                    findViewById(R.id.hello_sound_ic),
                    findViewById(R.id.hello_sound_gifts),
                    false
                )
                findViewById<TextView>(R.id.hello_sound_text2).text = "试听"
                findViewById<LinearLayout>(R.id.hello_sound_save).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.hello_sound_cancel).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.hello_sound_save_img)
                    .setImageResource(R.mipmap.sound_play_save)
                findViewById<TextView>(R.id.hello_sound_save_text).text = "保存"
                // The clip length is taken from the tick count, then time is zeroed so timer2 can
                // count playback from the start.
                playtime = time
                time = 0
            } else {
                // Too short: both media objects are released and the panel returns to idle, so the
                // next tap starts a new recording.
                iscontent = 0
                if (mMediaPlayer != null) {
                    mMediaPlayer!!.release()
                }
                if (mMediaRecorder != null) {
                    mMediaRecorder!!.release()
                }
                showToast("录制时间不少于2s哦")
                findViewById<MyCircleProgressView>(R.id.hello_sound_progress).setProgress(0)
                timer.cancel()
                time = 0
                playtype = 0
                findViewById<TextView>(R.id.hello_sound_time).visibility = View.GONE
                AppUtils.setBitmap(
                    this@CustomHelloActivity, R.mipmap.sound_play_ic,
                    findViewById(R.id.hello_sound_ic),
                    findViewById(R.id.hello_sound_gifts),
                    false
                )
                findViewById<TextView>(R.id.hello_sound_text2).text = "点击录制语音招呼"
            }

        } else if (type == 2) {
            timer2.start()
            // The circle's total becomes the clip length, so with one step per tick it fills
            // exactly over the clip: a 12-second clip completes after 12 ticks.
            findViewById<MyCircleProgressView>(R.id.hello_sound_progress).setTotalProgress(playtime)
            if (mMediaPlayer != null) {
                mMediaPlayer!!.start()
            }
            playtype = 3
            isplay = true
            findViewById<LinearLayout>(R.id.hello_sound_save).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.hello_sound_cancel).visibility = View.VISIBLE
            AppUtils.setBitmap(
                this@CustomHelloActivity,
                R.mipmap.sound_stopic,
                findViewById(R.id.hello_sound_ic),
                findViewById(R.id.hello_sound_gif), false
            )
            findViewById<TextView>(R.id.hello_sound_text2).text = "试听中"
        } else if (type == 3) {
            // Pausing only flips isplay. timer2 keeps running but its ticks are skipped, so case 4
            // resumes the count without restarting timer2.
            isplay = false
            if (mMediaPlayer != null) {
                mMediaPlayer!!.pause()
            }
            playtype = 4
            findViewById<LinearLayout>(R.id.hello_sound_save).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.hello_sound_cancel).visibility = View.VISIBLE
            AppUtils.setBitmap(
                this@CustomHelloActivity,
                R.mipmap.sound_playic,
                findViewById(R.id.hello_sound_ic),
                findViewById(R.id.hello_sound_gif), false
            )
            findViewById<TextView>(R.id.hello_sound_text2).text = "试听"
        } else if (type == 4) {
            if (mMediaPlayer != null) {
                mMediaPlayer!!.start()
            }
            playtype = 3
            isplay = true
            findViewById<LinearLayout>(R.id.hello_sound_save).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.hello_sound_cancel).visibility = View.VISIBLE
            AppUtils.setBitmap(
                this@CustomHelloActivity,
                R.mipmap.sound_stopic,
                findViewById(R.id.hello_sound_ic),
                findViewById(R.id.hello_sound_gif), false
            )
            findViewById<TextView>(R.id.hello_sound_text2).text = "试听中"
        }
    }

    /**
     * Returns a random index from 0 to endNum - 1, or 0 when endNum is zero or negative. For
     * example, endNum 4 gives 0 to 3, and endNum 0 gives 0 instead of passing 0 to nextInt, which
     * throws.
     */
    fun getNum(endNum: Int): Int {
        var num = 0
        if (endNum > 0) {
            num = Random().nextInt(endNum)
        }
        return num
    }

    /**
     * Rebuilds the list and the voice and text counts from the server reply. The counters are
     * zeroed first so that the reloads after each add, edit or delete don't accumulate.
     */
    override fun getmyHelloContentListSuccess(userInfo: HelloContentList) {
        sound_num = 0
        text_num = 0

        if (userInfo.contents.size > 0) {
            // Cleared and refilled in place so the adapter, which holds this same list, sees the
            // new entries.
            mHelloContentList.clear()
            mHelloContentList.addAll(userInfo.contents)
            findViewById<RadioButton>(R.id.cust_hello_radiobtn).isChecked = false
            findViewById<TextView>(R.id.cust_hello_text0).visibility = View.GONE
            findViewById<RadioButton>(R.id.cust_hello_radiobtn2).visibility = View.VISIBLE
            findViewById<RadioButton>(R.id.cust_hello_radiobtn).setTextColor(Color.parseColor("#CCCCCC"))
            for (dd in mHelloContentList) {
                // An id of 1 marks a voice entry and any other id a text entry; for example, ids
                // 1, 1 and 5 give sound_num 2 and text_num 1.
                if (dd.id == 1) {
                    sound_num++
                    Log.e("custadd", "" + sound_num + "语音")
                } else {

                    text_num++
                    Log.e("custadd", "" + text_num + "文本")
                }

            }
        } else {
            // No entries: the custom-greeting flag in CacheData is cleared and the list emptied.
            // The first radio button is checked, the second hidden, and the upload prompt shown.
            CacheData.isCustHello = false
            mHelloContentList.clear()
            findViewById<RadioButton>(R.id.cust_hello_radiobtn).setTextColor(Color.parseColor("#333333"))
            findViewById<RadioButton>(R.id.cust_hello_radiobtn).isChecked = true
            findViewById<RadioButton>(R.id.cust_hello_radiobtn2).visibility = View.GONE
            findViewById<TextView>(R.id.cust_hello_text0).visibility = View.VISIBLE

        }
        // Refreshes the adapter in both branches, since the list was cleared or refilled in either
        // case.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * After an add succeeds, hides the loading overlay and both panels, cancels preview timing,
     * releases the media, and reloads the list; the reload also refreshes the counts used for the
     * limits.
     */
    override fun getaddHelloContentSuccess(userInfo: refreshHello) {
        findViewById<RelativeLayout>(R.id.send_load_re).visibility = View.GONE
        CacheData.isCustHello = true
        findViewById<RelativeLayout>(R.id.cust_hello_addsound_Re).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.cust_hello_addtext_Re).visibility = View.GONE
        showToast(userInfo.msg)
        if (timer2 != null) {
            timer2.cancel()
        }
        if (mMediaPlayer != null) {
            mMediaPlayer!!.release()
        }
        if (mMediaRecorder != null) {
            mMediaRecorder!!.release()
        }
        mPresenter.getmyHelloContentList(Test2(CacheData.mUserId, 1))

    }

    /**
     * After an edit succeeds, closes both panels and reloads the list so the changed entry is
     * shown.
     */
    override fun geteditHelloContentSuccess(userInfo: refreshHello) {
        findViewById<RelativeLayout>(R.id.cust_hello_addsound_Re).visibility =
            View.GONE
        findViewById<RelativeLayout>(R.id.cust_hello_addtext_Re)
            .visibility = View.GONE
        showToast(userInfo.msg)
        mPresenter.getmyHelloContentList(Test2(CacheData.mUserId, 1))
    }

    /**
     * After a delete succeeds, reloads the list, which also lowers the matching voice or text
     * count.
     */
    override fun getdelHelloContentSuccess(userInfo: refreshHello) {
        showToast(userInfo.msg)
        mPresenter.getmyHelloContentList(Test2(CacheData.mUserId, 1))
    }

    override fun followOther(userId: Long) {

    }

    override fun getuploadVoiceSignSuccess(userInfo: refreshHello) {

    }

    override fun getmyHelloContentListV2Success(userInfo: HelloContentListV2) {
    }

    override fun getquickAccostToUserSuccess(userInfo: refreshHello) {

    }

    override fun sureExitRoom() {

    }

    /**
     * Stores the suggestions and shows a random one. The next arrow is shown only when at least
     * one suggestion exists.
     */
    override fun getHelloContentAdviceListSuccess(userInfo: HelloContentAdviceList) {
        if (userInfo.advices.size > 0) {
            findViewById<ImageView>(R.id.hello_sound_next).visibility = View.VISIBLE
            mHelloContent = userInfo.advices
            findViewById<TextView>(R.id.hello_sound_text).text =
                mHelloContent[getNum(mHelloContent.size - 1)]
        } else {
            findViewById<ImageView>(R.id.hello_sound_next).visibility = View.GONE
        }
    }

    /**
     * Both error callbacks show the message and hide the loading overlay, so it doesn't stay up
     * after a failed request.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        showToast(msg)
        findViewById<RelativeLayout>(R.id.send_load_re).visibility = View.GONE
    }

    override fun showError2(code: Int, msg: String) {
        showToast(msg)
        findViewById<RelativeLayout>(R.id.send_load_re).visibility = View.GONE
    }

    //录音
    fun SuperMediaManager(context: Context) {
        // Sets source, format and encoder in the order MediaRecorder requires before setOutputFile
        // and prepare in startRecord. A new MediaPlayer is also created, so preview starts from a
        // player in its initial state.
        mMediaRecorder = MediaRecorder()
        mMediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
        mMediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mMediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        mMediaPlayer =
            MediaPlayer()

    }

    //开始录音
    fun startRecord() {
        // The file name is fixed and the file lives in the app's own Movies directory, so each
        // recording overwrites the last.
        filepath =
            getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!.absolutePath + File.separator + "yidui_sound.m4a"
        Log.v("custplay", "startRecord startRecord")
        Log.v("custplay", "file path:${filepath}")
        // Returns before touching the recorder if a recording is already running, so a second call
        // cannot change the output mid-recording.
        if (isRecording) {
            return
        }
        mMediaRecorder?.setOutputFile(filepath)
        // If prepare or start throws, the failure is only logged and isRecording stays false, so
        // stopRecord later skips the recorder.
        try {
            mMediaRecorder?.prepare()
            mMediaRecorder?.start()
            isRecording = true
            Log.v("custplay", "startRecord record succ...")
        } catch (e: Exception) {
            Log.v("custplay", "startRecord record fail:$e")
        }
    }

    //停止录制
    fun stopRecord() {
        // Does nothing unless a recording is running. Otherwise it stops and resets the recorder,
        // then loads the file into mMediaPlayer and prepares it synchronously, so preview can
        // start as soon as checkplay(2) runs. Any exception along the way is printed and
        // swallowed.
        try {
            if (mMediaRecorder != null && isRecording) {
                mMediaRecorder!!.stop()
                mMediaRecorder!!.reset()
                isRecording = false
                if (mMediaPlayer != null) {
                    mMediaPlayer!!.setDataSource(filepath)
                    mMediaPlayer!!.prepare()
                    // When the preview ends, the playback timer is cancelled, time is zeroed and
                    // the panel returns to state 2, so the next tap replays from the start.
                    mMediaPlayer!!.setOnCompletionListener {
                        timer2.cancel()
                        time = 0
                        playtype = 2
                        findViewById<TextView>(R.id.hello_sound_text2).text = "试听"
                        AppUtils.setBitmap(
                            this@CustomHelloActivity,
                            R.mipmap.sound_playic,
                            findViewById(R.id.hello_sound_ic),
                            findViewById(R.id.hello_sound_gif),
                            false
                        )
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops any running recording first, then cancels both timers and releases both media objects.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopRecord()
        if (timer2 != null) {
            timer2.cancel()
        }
        if (timer != null) {
            timer.cancel()
        }
        if (mMediaPlayer != null) {
            mMediaPlayer!!.release()
        }
        if (mMediaRecorder != null) {
            mMediaRecorder!!.release()
        }
    }

    // 打开列表中所选招呼的编辑面板
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(IOException::class)
    fun Opengift_(event: Hello_bianji) {
        // position is kept for the edit and delete buttons. Entries of type 0 are ignored. Among
        // the rest, id 1 opens the voice panel in edit mode, and any other id opens the text panel
        // filled with the entry's text.
        position = event.position
        if (mHelloContentList[position].type != 0) {
            if (mHelloContentList[position].id == 1) {
                if (mAdapter.mMediaPlayer != null) {
                    mAdapter.mMediaPlayer?.release()
                    for (dd in mHelloContentList) {
                        dd.isplay = false
                    }
                    mAdapter.notifyDataSetChanged()
                }
                iscontent = 0
                isbianji = 1
                findViewById<RelativeLayout>(R.id.cust_hello_addsound_Re).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.hello_sound_save).visibility = View.VISIBLE
                findViewById<TextView>(R.id.hello_sound_time).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.hello_sound_cancel).visibility = View.VISIBLE
                findViewById<MyCircleProgressView>(R.id.hello_sound_progress).setProgress(0)
                findViewById<MyCircleProgressView>(R.id.hello_sound_progress).setTotalProgress(
                    mHelloContentList[position].count
                )
                findViewById<TextView>(R.id.hello_sound_text2).text = "试听"
                AppUtils.setBitmap(
                    this@CustomHelloActivity, R.mipmap.sound_playic,
                    findViewById<GifImageView>(R.id.hello_sound_ic),
                    findViewById(R.id.hello_sound_gif),
                    false
                )
                // In edit mode the save slot becomes a delete slot, with its tag set to delete;
                // each reset path sets the tag back to save.
                findViewById<ImageView>(R.id.hello_sound_save_img)
                    .setImageResource(R.mipmap.hello_sound_delete)
                findViewById<TextView>(R.id.hello_sound_save_text).text = "删除"
                findViewById<ImageView>(R.id.hello_sound_save_img).tag = "delete"
                // -1 blocks checkplay until the clip is prepared, and playtime takes the stored
                // count, so the display and circle total reflect the saved length.
                playtype = -1
                playtime = mHelloContentList[position].count
                findViewById<TextView>(R.id.hello_sound_time).text =
                    mGiftUtils.formatTime(playtime)
                SuperMediaManager(this@CustomHelloActivity)
                // A saved clip is played from CacheData.mOssPath joined with the entry's content,
                // and prepared asynchronously so the screen is not held up.
                filepath = CacheData.mOssPath + mHelloContentList[position].content
                try {
                    mMediaPlayer?.setDataSource(filepath)
                    // Only the player that is still current when preparation finishes may switch
                    // the panel to state 2, so a callback from a player that has since been
                    // replaced is ignored.
                    mMediaPlayer?.setOnPreparedListener { mp -> if (mp === mMediaPlayer) playtype = 2 }
                    mMediaPlayer?.setOnErrorListener { _, _, _ -> playtype == -1 }
                    mMediaPlayer?.prepareAsync()
                } catch (e: Exception) {
                    Log.v("custplay", "prepare fail:$e")
                }
                // Same completion handling as in stopRecord: playback ends in state 2 with time
                // zeroed.
                mMediaPlayer?.setOnCompletionListener {
                    timer2.cancel()
                    time = 0
                    playtype = 2
                    findViewById<TextView>(R.id.hello_sound_text2)
                        .text = "试听"
                    AppUtils.setBitmap(
                        this@CustomHelloActivity,
                        R.mipmap.sound_playic,
                        findViewById(R.id.hello_sound_ic),
                        findViewById(R.id.hello_sound_gif),
                        false
                    )
                }
            } else {
                findViewById<RelativeLayout>(R.id.cust_hello_addtext_Re).visibility = View.VISIBLE
                // The text is copied from the entry's bound row view in the adapter, not from the
                // data list.
                val mPopView: TextView? =
                    mAdapter.getViewByPosition(position, R.id.cust_hello_text1) as TextView
                findViewById<EditText>(R.id.hell_text_edtext).setText(mPopView!!.text)
                // Edit mode swaps the single save button for the edit/delete row.
                findViewById<TextView>(R.id.hello_text_keep).visibility = View.GONE
                findViewById<LinearLayout>(R.id.hello_text_keep_lin).visibility = View.VISIBLE
                istext = findViewById<EditText>(R.id.hell_text_edtext).text.toString()
            }

        }
    }

    override fun onPause() {
        super.onPause()
    }


    override fun onStop() {
        super.onStop()
        // Leaving the screen stops list playback. If a recording is in progress, it is aborted:
        // both timers are cancelled, both media objects released, and the voice panel reset to
        // idle, so the partial recording is no longer offered for preview.
        if (mAdapter.mMediaPlayer != null) {
            mAdapter.mMediaPlayer?.release()
            for (dd in mHelloContentList) {
                dd.isplay = false
            }
            mAdapter.notifyDataSetChanged()
        }
        Log.e("custadd", "onStop")
        if (isRecording) {
            stopRecord()
            if (timer != null) {
                timer.cancel()
            }
            if (timer2 != null) {
                timer2.cancel()
            }
            if (mMediaPlayer != null) {
                mMediaPlayer!!.release()
            }
            if (mMediaRecorder != null) {
                mMediaRecorder!!.release()
            }
            iscontent = 0
            findViewById<ImageView>(R.id.hello_sound_save_img).tag = "save"
            time = 0
            playtype = 0
            findViewById<MyCircleProgressView>(R.id.hello_sound_progress).setProgress(0)
            findViewById<TextView>(R.id.hello_sound_time).visibility = View.GONE
            findViewById<LinearLayout>(R.id.hello_sound_cancel).visibility = View.GONE
            findViewById<LinearLayout>(R.id.hello_sound_save).visibility = View.GONE
            findViewById<MyCircleProgressView>(R.id.hello_sound_progress).setTotalProgress(60)
            findViewById<TextView>(R.id.hello_sound_text2).text = "点击录制语音招呼"
            AppUtils.setBitmap(
                this@CustomHelloActivity,
                R.mipmap.sound_play_ic,
                findViewById(R.id.hello_sound_ic),
                findViewById(R.id.hello_sound_gif), false
            )

        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_custom_hello
    }

    override fun hideLoading() {
    }

    override fun showLoading() {
    }

    override fun start() {
    }

}
