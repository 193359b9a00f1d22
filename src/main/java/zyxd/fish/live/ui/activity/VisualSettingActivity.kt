/*
 * Lets a user view and change the prices charged for video calls, voice calls, private messages
 * and contact details. start asks VisualPresenter for the current config, and
 * getVisualConfigSuccess fills the checkboxes, price labels and the four tier lists. Tapping a
 * price row opens a CoinsView overlay capped by getMaxCoin. When changePrice accepts a tier, it
 * writes it into a label, and notifyServiceRefreshData then sends every checkbox and label back to
 * the presenter. The checkbox listeners send the same snapshot, so each price label must hold a
 * plain integer whenever any of them fire.
 */
package zyxd.fish.live.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.PriceData
import com.callenia.baselibrary.bean.VideoConfig
import com.callenia.baselibrary.bean.VideoConfigInfo
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import java.util.concurrent.atomic.AtomicReference
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.VisualContract
import zyxd.fish.live.mvp.presenter.VisualPresenter
import zyxd.fish.live.ui.view.CoinsView
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.showToast

class VisualSettingActivity : BaseActivity(),
    VisualContract.View {
    /**
     * Type codes passed to showPriDialog; the contact row reuses TEXT_CHAERGE.
     */
    private val VOICE_CHAERGE = 1
    private val VIDEO_CHAERGE = 2
    private val TEXT_CHAERGE = 0

    //视频通话价格
    private val mVideoPrices: MutableList<PriceData> = ArrayList()

    //声音价格
    private val mSoundPrices: MutableList<PriceData> = ArrayList()

    //私信价格
    private val chatPrices: MutableList<PriceData> = ArrayList()
    //联系方式价格
    private val contactList: MutableList<PriceData> = ArrayList()

    /**
     * Set from the config's timeoutMillis; changePrice only accepts a tier whose maxPrice is at or
     * below this value.
     */
    private var userDiamondMast: Long = 0
    /**
     * Stays 0 until getVisualConfigSuccess runs, so getMaxCoin falls back to the cached level
     * before then.
     */
    private var charmLevel = 0

    /**
     * Created on first access, which is the attachView call in initView.
     */
    private val mPresenter: VisualPresenter by lazy(VisualSettingActivityMPresenterClosure2)
    private fun initBackView() {
        AppUtil.initBackView(this, "收费设置", 0, false, null)
    }

    override fun initView() {
        mPresenter.attachView(this)
        initBackView()
        // Users with mSex 1 see only the contact price row; the chat, voice and video sections and
        // the video tip are hidden.
        if (CacheData.mSex == 1) {
            findViewById<LinearLayout>(R.id.settingChatParent).visibility = View.GONE
            findViewById<LinearLayout>(R.id.settingVoiceParent).visibility = View.GONE
            findViewById<LinearLayout>(R.id.settingVideoParent).visibility = View.GONE
            findViewById<TextView>(R.id.settingVideoTip).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.settingChatParent).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.settingVoiceParent).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.settingVideoParent).visibility = View.VISIBLE
            findViewById<TextView>(R.id.settingVideoTip).visibility = View.VISIBLE
        }

        videoPriceSetClick()
        soundPriceSetClick()
        checkVideoClick()
        checkSoundClick()
        textAndPictureSetClick()
        contactPriceSetClick()
    }

    /**
     * 视频通话价格
     */
    private fun videoPriceSetClick() {
        findViewById<LinearLayout>(R.id.video_price_set).setOnClickListener { v ->
            val isCheck = findViewById<CheckBox>(R.id.check_video).isChecked
            // The price can only be picked while video is switched on; an empty tier list (config
            // not loaded yet) makes the tap do nothing.
            if (isCheck) {
                if (!mVideoPrices.isEmpty()) {
                    showPriDialog(mVideoPrices, findViewById(R.id.tv_video_price), VIDEO_CHAERGE)
                }
            } else {
                showToast(this,getString(R.string.open_video_before))
            }
        }
    }

    /**
     * 声音价格
     */
    private fun soundPriceSetClick() {
        findViewById<LinearLayout>(R.id.sound_price_set).setOnClickListener { v ->
            val isCheck = findViewById<CheckBox>(R.id.check_sound).isChecked
            // Same rule as the video row: voice must be on, and the tier list must already be
            // loaded.
            if (isCheck) {
                if (!mSoundPrices.isEmpty()) {
                    showPriDialog(mSoundPrices, findViewById(R.id.tv_sound_price),
                        VOICE_CHAERGE
                    )
                }
            } else {
                showToast(this,getString(R.string.open_sound_before))
            }
        }
    }

    private fun checkVideoClick() {
        findViewById<CheckBox>(R.id.check_video).setOnClickListener {
            // Sends the full snapshot, with the checkboxes as 1/0 and the four labels parsed with
            // toInt, in the order sound flag, video flag, sound, video, chat, contact.
            mPresenter.setVisualConfigInfo(
              VideoConfig(CacheData.mUserId,
                    getCheckStatus(findViewById(R.id.check_sound)),
                    getCheckStatus(findViewById(R.id.check_video)),
                    findViewById<TextView>(R.id.tv_sound_price).text.toString().toInt(),
                    findViewById<TextView>(R.id.tv_video_price).text.toString().toInt(),
                    findViewById<TextView>(R.id.sfmessage_tv).text.toString().toInt(),
                    findViewById<TextView>(R.id.tv_contact_price).text.toString().toInt()
                )
            )
        }
    }

    private fun checkSoundClick() {
        findViewById<CheckBox>(R.id.check_sound).setOnClickListener {
            mPresenter.setVisualConfigInfo(
               VideoConfig(CacheData.mUserId,
                    getCheckStatus(findViewById(R.id.check_sound)),
                    getCheckStatus(findViewById(R.id.check_video)),
                    findViewById<TextView>(R.id.tv_sound_price).text.toString().toInt(),
                    findViewById<TextView>(R.id.tv_video_price).text.toString().toInt(),
                    findViewById<TextView>(R.id.sfmessage_tv).text.toString().toInt(),
                    findViewById<TextView>(R.id.tv_contact_price).text.toString().toInt()
                )
            )
        }
    }

    /**
     * 图文私聊价格
     */
    private fun textAndPictureSetClick() {
        findViewById<LinearLayout>(R.id.lin_sfmsg).setOnClickListener { v ->
            if (!chatPrices.isEmpty()) {
                showPriDialog(chatPrices, findViewById(R.id.sfmessage_tv), TEXT_CHAERGE)
            }
        }
    }


    /**
     * 联系方式价格
     */
    private fun contactPriceSetClick() {
        findViewById<LinearLayout>(R.id.contact_price_set).setOnClickListener { v ->
            if (!contactList.isEmpty()) {
                // Without a saved phone number, the early return also skips the tracking event
                // below.
                if (TextUtils.isEmpty(CacheData.setPhoneNumber)) {
                    showToast(this,"请先设置联系方式")
                    return@setOnClickListener
                }
                showPriDialog(contactList, findViewById(R.id.tv_contact_price), TEXT_CHAERGE)
            }
            // This tracking runs even when contactList is empty and no dialog opens.
            if (CacheData.mSex == 0) {
                AppUtil.trackEvent(this,
                    "click_ContactDetailsChargeSetting_InChargeSetting_Female")
            } else {
                AppUtil.trackEvent(this,
                    "click_ContactDetailsChargeSetting_InChargeSetting_Male")
            }
        }
    }

    /**
     * 价格选择dialog
     * @param mPrices 价格档次
     * @param tv 显示价格的textview
     * @param type 私信或者语音视频
     */

    private fun showPriDialog(
        mPrices: List<PriceData>,
        tv: TextView,
        type: Int
    ) {
        val ascendingPriceList: List<PriceData> = mPrices
        val maxCoin = getMaxCoin(ascendingPriceList)
        // Reads the number before any "金币" suffix in the label; for an empty label, curCoin falls
        // back to maxCoin.
        val oldCoin = AppUtils.toInt(tv.text.toString().split("金币")[0])
        val curCoin = if (tv.text.toString() == "") maxCoin else oldCoin
        LogUtil.d("可设置最高价格" + maxCoin + "-" + "当前用户价格：" + oldCoin + "-" + "选中用户价格-" + curCoin)
        // The holder lets the callback reach the same CoinsView instance after it is built.
        val coinsViewRef = AtomicReference<CoinsView?>()
        coinsViewRef.set(CoinsView(this, ascendingPriceList, curCoin))
        coinsViewRef.get()!!.setCallback(
            VisualSettingActivityShowPriDialogClosure(this, maxCoin, tv, coinsViewRef)
        )
        // The overlay is added full-screen on top of the existing content rather than shown as a
        // separate dialog.
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        addContentView(coinsViewRef.get(), params)
    }


    /**
     * 获取最大价格档位，
     */
    private fun getMaxCoin(ascendingPriceList: List<PriceData>): Int {
        // The local copy shadows the field, so the fallback to the cached level never overwrites
        // this.charmLevel.
        var charmLevel = charmLevel
        if (charmLevel <= 0) {
            charmLevel = CacheData.userCharmLevel
        }
        LogUtil.d(
            "最终魅力等级值-" + charmLevel + "-缓存魅力等级-" + CacheData.userCharmLevel
                .toString() + "-接口魅力等级-" + this.charmLevel
        )
        var maxCoin = 0
        // Walks the list as if it were ascending and keeps the minPrice of the last entry whose
        // maxPrice is within the level. With tiers (0→10), (3→20), (5→30) and level 4, the first
        // two qualify, the third breaks the loop, and the result is 20. An empty list, or a first
        // entry above the level, gives 0.
        for (data in ascendingPriceList) {
            if (data.maxPrice <= charmLevel) {
                maxCoin = data.minPrice
            } else {
                break
            }
        }
        return maxCoin
    }

    /**
     * Maps the checkbox to the 1/0 flag expected in VideoConfig.
     */
    private fun getCheckStatus(view: CheckBox): Int {
        return if (view.isChecked) {
            1
        } else {
            0
        }
    }

    override fun start() {
        /**
         * 获取 视频聊天 语音聊天 私信聊天是否开启
         * 获取 视频价格和声音聊天价格，以及价格档次
         */
        mPresenter.getVisualConfigInfo(
            User(
                CacheData.mUserId
            )
        )
    }

    override fun getVisualConfigSuccess(videoConfigInfo: VideoConfigInfo) {
        LogUtil.d("videoConfigInfo-$videoConfigInfo")
        // Only a value of exactly 1 checks the box; any other value leaves it unchecked.
        findViewById<CheckBox>(R.id.check_video).isChecked =
            videoConfigInfo.freeCount == 1
        findViewById<CheckBox>(R.id.check_sound).isChecked =
            videoConfigInfo.freeDuration == 1
        // The labels get bare numbers, which is the form that the toInt calls in the submit paths
        // can parse.
        findViewById<TextView>(R.id.tv_sound_price).text = videoConfigInfo.previewDuration.toString()
        findViewById<TextView>(R.id.tv_video_price).text = videoConfigInfo.previewCount.toString()
        findViewById<TextView>(R.id.tv_contact_price).text = videoConfigInfo.sortOrder.toString()
        userDiamondMast = videoConfigInfo.timeoutMillis
        // Each list is cleared before refilling, so a repeated success call replaces the tiers
        // instead of appending duplicates.
        mVideoPrices.clear()
        mVideoPrices.addAll(videoConfigInfo.vipPrices)
        mSoundPrices.clear()
        mSoundPrices.addAll(videoConfigInfo.normalPrices)
        chatPrices.clear()
        chatPrices.addAll(videoConfigInfo.superVipPrices)
        contactList.clear()
        contactList.addAll(videoConfigInfo.bonusPrices)
        findViewById<TextView>(R.id.sfmessage_tv).text = videoConfigInfo.bonusDuration.toString()
        // Both this and userDiamondMast come from timeoutMillis, so the dialog cap and the
        // changePrice check use the same number.
        charmLevel = videoConfigInfo.timeoutMillis.toInt()
    }

    /**
     * 设置定价成功回调
     */
    override fun setVisualConfigSuccess() {}

    override fun changePrice(type: Int, price: PriceData?) {
        when (type) {
            // Type 2 writes the sound label, type 6 writes the chat label, and type 1 falls into
            // else and writes the video label. A null price does nothing.
            1, 2, 6 -> {
                if (price != null) {
                    // Example: with userDiamondMast 4, a tier with maxPrice 5 is refused and the
                    // toast appends 5; a tier with maxPrice 3 is accepted and submitted.
                    if (userDiamondMast >= price.maxPrice) {
                        when (type) {
                            2 -> findViewById<TextView>(R.id.tv_sound_price).text =
                                price.minPrice.toString()
                            6 -> findViewById<TextView>(R.id.sfmessage_tv).text =
                                price.minPrice.toString()
                            else -> findViewById<TextView>(R.id.tv_video_price).text =
                                price.minPrice.toString()
                        }
                        // Called only after the label is updated, so the new price is part of the
                        // snapshot that is sent.
                        notifyServiceRefreshData()
                    } else {
                        showToast(this,getString(R.string.anchor_set_diamond_hint) + price.maxPrice)
                    }
                }
            }
            // Types 3 and 4 only reveal the video or sound price row; they send nothing.
            3 -> findViewById<LinearLayout>(R.id.video_price_set).visibility = View.VISIBLE
            4 -> findViewById<LinearLayout>(R.id.sound_price_set).visibility = View.VISIBLE
            else -> {
            }
        }
    }

    fun notifyServiceRefreshData() {
        LogUtil.d("设置价格：价格提交接口")
        // Rebuilds the whole config from the current widgets instead of sending only the changed
        // field.
        mPresenter.setVisualConfigInfo(
            VideoConfig(CacheData.mUserId,
                getCheckStatus(findViewById(R.id.check_sound)),
                getCheckStatus(findViewById(R.id.check_video)),
                findViewById<TextView>(R.id.tv_sound_price).text.toString().toInt(),
                findViewById<TextView>(R.id.tv_video_price).text.toString().toInt(),
                findViewById<TextView>(R.id.sfmessage_tv).text.toString().toInt(),
                findViewById<TextView>(R.id.tv_contact_price).text.toString().toInt()
            )
        )
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // Error handling is handed to SettingUtil together with this activity.
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_visual_setting
    }

    override fun initData() {}
}
