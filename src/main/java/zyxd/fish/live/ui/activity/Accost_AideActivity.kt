/*
 * Shows a list of users taken from a cached string of accost records and lets the user send them a
 * recorded voice greeting. initData parses CacheData.accost_msg into mRelationUsers, and the
 * adapter displays that list. An accostEve event runs a RECORD_AUDIO permission check, stores the
 * target uid and userlist, and asks HelloPresenter for hello content, whose result opens the
 * greeting panel. Recording status codes drive the recording overlay, and AudioPlayer's
 * onCompletion sends the sound message, marks matching entries selected and writes the list back
 * to the cache. userlist must be set by the event before a completed recording is sent.
 */
package zyxd.fish.live.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.callenia.baselibrary.bean.HelloContentAdviceList
import com.callenia.baselibrary.bean.HelloContentList
import com.callenia.baselibrary.bean.HelloContentListV2
import com.callenia.baselibrary.bean.QuickAccostUserResult
import com.callenia.baselibrary.bean.QuickAccostUserResultlist
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.refreshHello
import com.google.gson.Gson
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.qcloud.tim.uikit.component.AudioPlayer

import java.util.Collections

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.R
import zyxd.fish.live.adapter.Accost_AideAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.accostEve
import zyxd.fish.live.mvp.contract.HelloContract
import zyxd.fish.live.mvp.presenter.HelloPresenter
import zyxd.fish.live.utils.ImUtils
import zyxd.fish.live.utils.RecyclerViewAtViewPager2
import zyxd.fish.live.utils.showToast

/**
 * Acts as the HelloContract view for mHelloPresenter and as the AudioPlayer callback that receives
 * the finished recording.
 */
class Accost_AideActivity : BaseActivity(), HelloContract.View, AudioPlayer.Callback {
    /**
     * When true, onCompletion only logs and sends nothing.
     */
    var mAudioCancel = false
    /**
     * Maps recorder states to overlay updates: 1 starts, 3 shows the cancel hint, 2 ends normally,
     * 4 and 5 end abnormally. Any other value is ignored.
     */
    fun onRecordStatusChanged(status: Int) {
        when (status) {
            1 -> {
                startRecording()
            }

            3 -> {
                cancelRecording()
            }

            2 -> {
                stopRecording()
            }

            4 -> {
                stopAbnormally(status)
            }

            5 -> {
                stopAbnormally(status)
            }
        }
    }

    /**
     * 取消录制
     */
    internal fun cancelRecording() {
        // Each UI change is posted with runOnUiThread, because the status can arrive from a non-UI
        // thread.
        runOnUiThread {
            findViewById<ImageView>(R.id.mRecordingIcon).setImageResource(R.drawable.ic_volume_dialog_cancel)
            findViewById<TextView>(R.id.mRecordingTips).text = "松开手指，取消发送"
        }
    }
    var mAudioCancel2 = false
    /**
     * Holds the volume animation taken from mRecordingIcon, so that a later stop call can end it.
     */
    private var mVolumeAnim: AnimationDrawable? = null
    var mStartRecordY: Float = 0f

    /**
     * 开始录制
     */
    internal fun startRecording() {
        runOnUiThread {
            // Stops any playback before the overlay opens.
            AudioPlayer.getInstance().stopPlay()
            findViewById<RelativeLayout>(R.id.mRecordingGroup).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.mRecordingIcon).setImageResource(R.drawable.recording_volume)
            // The cast requires the recording_volume drawable to be an AnimationDrawable.
            mVolumeAnim = findViewById<ImageView>(R.id.mRecordingIcon).drawable as AnimationDrawable
            if (mVolumeAnim != null) {
                mVolumeAnim?.start()
            }
            findViewById<TextView>(R.id.mRecordingTips).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.mRecordingTips).text = "手指上滑，取消发送"
        }
    }

    var userinfo: HelloContentListV2? = null
    /**
     * The uid of the latest accostEve. Entries whose nextCursor equals it are marked selected
     * after a send.
     */
    var uid: String = ""

    /**
     * 结束正常录制
     */
    internal fun stopRecording() {
        runOnUiThread {
            if (mVolumeAnim != null) {
                mVolumeAnim?.stop()
            }
            findViewById<RelativeLayout>(R.id.mRecordingGroup).visibility = View.GONE
        }
    }

    /**
     * 停止异常录制
     */
    private fun stopAbnormally(status: Int) {
        runOnUiThread {
            if (mVolumeAnim != null) {
                mVolumeAnim?.stop()
            }
            findViewById<ImageView>(R.id.mRecordingIcon).setImageResource(R.drawable.ic_volume_dialog_length_short)
            findViewById<TextView>(R.id.mRecordingTips).setTextColor(Color.WHITE)
            // Status 4 shows the too-short text and status 5 shows the send-failed text. The group
            // is hidden right away in both cases.
            if (status == 4) {
                findViewById<TextView>(R.id.mRecordingTips).text = "说话时间太短"
            } else {
                findViewById<TextView>(R.id.mRecordingTips).text = "发送失败"
            }
            findViewById<RelativeLayout>(R.id.mRecordingGroup).visibility = View.GONE
        }
    }

    /**
     * Recipients for the voice message, set only in checkHomeHeart.
     */
    var userlist: List<Long>? = null

    protected val CAPTURE = 0x1
    protected val AUDIO_RECORD = 0x2
    protected val VIDEO_RECORD = 0x3
    protected val SEND_PHOTO = 0x4
    protected val SEND_FILE = 0x5
    override fun start() {

    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(code: Int, msgCode: Int, msg: String) {

    }

    /**
     * Only this error callback reports anything to the user, as a toast with the server message.
     */
    override fun showError2(code: Int, msg: String) {
        showToast(this@Accost_AideActivity, msg)
    }

    override fun sureExitRoom() {

    }

    internal val mHelloPresenter: HelloPresenter by lazy(AccostAideActivityMHelloPresenterClosure2)
    /**
     * The adapter shares the mRelationUsers instance, so changes to that list show up after
     * notifyDataSetChanged.
     */
    private val mAdapter: Accost_AideAdapter by lazy {
        Accost_AideAdapter(mRelationUsers)
    }

    private var currentPage = 1
    internal var totalPage = 1
    internal var mRelationUsers: MutableList<QuickAccostUserResult> = arrayListOf()

    /**
     *@Description 从缓存加载搭讪用户
     */
    override fun initData() {
        mHelloPresenter.attachView(this)
        // Resets the counter when the list is opened.
        CacheData.accost_num = 0
        if (CacheData.accost_msg != null && CacheData.accost_msg != "") {
            // The cache stores JSON objects, each followed by a comma. For example, "{a},{b},"
            // loses its last comma and becomes {"results":[{a},{b}]}.
            val jsonString = """{"results":[${CacheData.accost_msg.substring(0, CacheData.accost_msg.length-1)}]}"""
            Log.e("getQuickAccostUser", "数据=    $jsonString")
            val list = Gson().fromJson(jsonString, QuickAccostUserResultlist::class.java)
            // Reverses the cache order so the last stored record comes first, giving [b, a].
            Collections.reverse(list.results)
            for (j in list.results) {
                // Records whose users list is empty are skipped.
                if (j.users.size > 0) {
                    mRelationUsers.add(j)
                    // Once the list passes 50 entries (the 51st add), the cache is rewritten to
                    // hold only these 51 and parsing stops.
                    if (mRelationUsers.size > 50) {
                        // The length comes from the display-order JSON. Reversing does not change
                        // the length, so it also fits the reversed string, and substring drops the
                        // outer brackets.
                        val json = Gson().toJson(mRelationUsers)
                        Collections.reverse(mRelationUsers)
                        CacheData.accost_msg =
                            Gson().toJson(mRelationUsers).substring(1, json.length-1) + ","
                        // Restores the newest-first order the adapter displays.
                        Collections.reverse(mRelationUsers)
                        break
                    }
                }
            }
        }

    }

    /**
     *@Description 视图初始化
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        findViewById<TextView>(R.id.topViewTitle).text = "上线通知"
        findViewById<RelativeLayout>(R.id.topViewBack).setOnClickListener {
            finish()
        }
        val layoutManager1: GridLayoutManager =
            GridLayoutManager(this@Accost_AideActivity, 2, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerViewAtViewPager2>(R.id.rcl_anchor).apply {
            isNestedScrollingEnabled = true
            adapter = mAdapter
            // The GridLayoutManager above is never attached. The list uses a vertical
            // LinearLayoutManager.
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
        }
        // Tapping the dimmed background closes the greeting panel.
        findViewById<TextView>(R.id.accost_bg).setOnClickListener {

            findViewById<TextView>(R.id.accost_bg).visibility =
                View.GONE
            findViewById<LinearLayout>(R.id.chat_lin2).visibility = View.GONE
        }
        // A pull-to-refresh only resets currentPage and ends the animation after 500 ms. It does
        // not reload any data.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener {
            Log.i("999999999", "刷新中")
            currentPage = 1
            it.finishRefresh(500)
        }
        // Load-more increases the page up to totalPage and then ends the animation. The list is
        // not changed.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnLoadMoreListener {
            if (currentPage < totalPage) {
                currentPage++
            }
            it.finishLoadMore(500)
        }
        findViewById<Button>(R.id.chat_voice_check).setOnClickListener(
            AccostAideActivityInitViewClosure6(this)
        )
        findViewById<Button>(R.id.chat_voice_input2)
            .setOnTouchListener(
                AccostAideActivityInitViewClosure7(
                    this@Accost_AideActivity
                )
            )
        Log.e("getQuickAccostUser", "数据解析" + Gson().toJson(mRelationUsers))
    }

    /**
     * Runs on the main thread for each accostEve. The target is recorded only after RECORD_AUDIO
     * is granted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkHomeHeart(accosteve: accostEve) {
        PermissionXUtil.check(this@Accost_AideActivity, object : OnRequestCallback {
            override fun requestSuccess() {
                userlist = accosteve.userlist
                uid = accosteve.uid
                // Its success arrives in getmyHelloContentListV2Success.
                mHelloPresenter.getmyHelloContentListV2(Test(CacheData.mUserId))
            }
        }, "android.permission.RECORD_AUDIO")
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_accost__aide
    }

    /**
     * Shows the background and the greeting panel. The button text depends on whether any pinned
     * contents exist, which includes a null list.
     */
    override fun getmyHelloContentListV2Success(userInfo: HelloContentListV2) {
        findViewById<TextView>(R.id.accost_bg).visibility = View.VISIBLE
        userinfo = userInfo
        findViewById<LinearLayout>(R.id.chat_lin2).visibility = View.VISIBLE
        if (userInfo.pinnedContents != null && userInfo.pinnedContents.size > 0) {
            findViewById<Button>(R.id.chat_voice_check).text = "选择语音招呼"
        } else {
            findViewById<Button>(R.id.chat_voice_check).text = "去录制语音招呼"
        }
    }

    override fun getHelloContentAdviceListSuccess(userInfo: HelloContentAdviceList) {

    }

    override fun getuploadVoiceSignSuccess(userInfo: refreshHello) {

    }

    /**
     * After a successful quick accost, marks the entries for uid as selected and saves the list
     * back in cache order, as done in initData.
     */
    override fun getquickAccostToUserSuccess(userInfo: refreshHello) {
        showToast(this@Accost_AideActivity, "招呼已发出，请静候佳音")
        Log.e("recordComplete", "搭讪成功111" + CacheData.accost_msg)
        for (j in mRelationUsers) {
            if (j.nextCursor == uid) {
                j.selected = true
            }
        }
        // The JSON is taken before reversing, and its length is reused for the reversed string,
        // which has the same length.
        val json = Gson().toJson(mRelationUsers)
        Collections.reverse(mRelationUsers)
        CacheData.accost_msg =
            Gson().toJson(mRelationUsers).substring(1, json.length-1) + ","
        Collections.reverse(mRelationUsers)
        Log.e("recordComplete", "搭讪成功2222" + json)
        mAdapter.notifyDataSetChanged()
        Log.e("recordComplete", "搭讪成功333" + CacheData.accost_msg)
    }

    override fun getaddHelloContentSuccess(userInfo: refreshHello) {

    }

    override fun geteditHelloContentSuccess(userInfo: refreshHello) {

    }

    override fun getdelHelloContentSuccess(userInfo: refreshHello) {

    }

    override fun getmyHelloContentListSuccess(userInfo: HelloContentList) {

    }

    override fun followOther(userId: Long) {

    }

    /**
     * Called by AudioPlayer when recording finishes. The result is sent only if it was not
     * cancelled, a non-empty path exists and the duration is greater than 1.
     */
    override fun onCompletion(success: Boolean?) {
        if (mAudioCancel) {
            Log.e("recordComplete", "搭讪失败" )
        } else {
            if (AudioPlayer.getInstance().getPath() != null&&AudioPlayer.getInstance().getPath()!=""){

                AudioPlayer.getInstance().getDuration()
                // A duration of 1 or less falls through to the too-short toast.
                if (AudioPlayer.getInstance().getDuration() > 1){
                    findViewById<TextView>(R.id.accost_bg).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.chat_lin2).visibility = View.GONE
                    for (j in mRelationUsers) {
                        if (j.nextCursor == uid) {
                            j.selected = true
                        }
                    }
                    mAdapter.notifyDataSetChanged()
                    // Requires userlist to have been set by checkHomeHeart. Otherwise the !!
                    // throws.
                    ImUtils.sendC2CSoundMsg2(AudioPlayer.getInstance().getPath(), userlist!!)
                    val json = Gson().toJson(mRelationUsers)
                    Collections.reverse(mRelationUsers)
                    // The same cache write-back as in getquickAccostToUserSuccess, keeping the
                    // stored order oldest-first.
                    CacheData.accost_msg =
                        Gson().toJson(mRelationUsers).substring(1, json.length-1) +","
                    Collections.reverse(mRelationUsers)
                    Log.e("recordComplete", "搭讪成功" + AudioPlayer.getInstance().getPath()+"   " )
                    showToast(this@Accost_AideActivity, "招呼已发出，请静候佳音")
                    findViewById<TextView>(R.id.accost_bg).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.chat_lin2).visibility = View.GONE
                } else {
                    // The failure branches clear mAudioCancel2 and show a toast. They do not
                    // change the list or the cache.
                    mAudioCancel2 = false
                    showToast(this@Accost_AideActivity, "录音太短")
                }


            }else{
                mAudioCancel2 = false
                showToast(this@Accost_AideActivity, "录制失败")
            }


        }

    }


}
