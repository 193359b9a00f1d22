/*
 * Shows another user's profile screen. It reads anchorId from the anchor_id extra and requests
 * that user's UserInfo. It fills the header, tag, album, video and banner views, and routes taps
 * to chat, follow, blacklist and call flows. getUserInfoSuccess stores mUserInfo first, then
 * starts the photo, video, guardian and moments loads, whose callbacks fill photoList, videoList
 * and bannerList. The three tabs share one content area that updateInfo, updateAlbum and
 * updateVideo clear and rebuild from those lists. A voice or video call passes through
 * checkIntimacy, checkPrentCoins, chatByVoice or chatByVideo and checkUserPermission, and each
 * step can stop the flow with a toast or dialog.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.AddBlack
import com.callenia.baselibrary.bean.CancelFollow
import com.callenia.baselibrary.bean.EditUserBaseInfo
import com.callenia.baselibrary.bean.EditUserDetailInfo
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.GuardianRespond
import com.callenia.baselibrary.bean.IntimacyInfo
import com.callenia.baselibrary.bean.IntimacyRequest
import com.callenia.baselibrary.bean.LiveInfo
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.UserInfoRequest
import com.callenia.baselibrary.bean.UserLevInfo
import com.callenia.baselibrary.bean.UserMoney
import com.callenia.baselibrary.bean.UserNewDynamic
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtil
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.activity_persona_home_page_layout.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.R
import zyxd.fish.live.adapter.PersonaBannerAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.EventCallback
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.callback.UploadCallback
import zyxd.fish.live.event.calltolog
import zyxd.fish.live.manager.GuardianManager
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.PicManager
import zyxd.fish.live.manager.VideoManager
import zyxd.fish.live.mvp.contract.UserInfoContract
import zyxd.fish.live.mvp.presenter.ChatPresenter
import zyxd.fish.live.mvp.presenter.FindPresenter
import zyxd.fish.live.mvp.presenter.UserInfoPresenter
import zyxd.fish.live.request.RequestUserNewDynamic
import zyxd.fish.live.ui.view.AutomaticLineLayout
import zyxd.fish.live.ui.view.MyImageView
import zyxd.fish.live.ui.view.MyIndicatorView
import zyxd.fish.live.ui.view.MyVideoDialog
import zyxd.fish.live.ui.view.MyVideoImageView
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.GlideEngine
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.showToast

class PersonHomePage : BaseActivity(), View.OnClickListener, UserInfoContract.View {
    /**
     * Only checkIntimacy uses this presenter, to look up the intimacy values between the current
     * user and anchorId.
     */
    private val chatPresenter: ChatPresenter by lazy(PersonHomePageChatPresenterClosure2)

    /**
     * Attached to this activity in initView. The follow, cancelFollow and addBlackList calls go
     * through this instance, while request() builds a separate UserInfoPresenter for the profile
     * fetch.
     */
    private val userInfoPresenter: UserInfoPresenter by lazy(PersonHomePageUserInfoPresenterClosure2)

    override fun attachLayoutRes(): Int {
        return R.layout.activity_persona_home_page_layout
    }

    /**
     * Id of the profile being shown; it stays 0 when the extra is missing. Compared with
     * getMUserId() to hide controls that only make sense on someone else's profile.
     */
    private var anchorId = 0L
    override fun initData() {
        anchorId = intent.getLongExtra("anchor_id", 0)
    }

    /**
     * Follow state used by updateFollowState: 0 shows the follow button and any other value shows
     * the unfollow button. It is seeded from userInfo.z, flipped locally by doLike and overwritten
     * by updateFollowStatus.
     */
    private var mFollowStatus = 0
    override fun

            initView() {
        // Registers this activity as the contract view of userInfoPresenter before any follow or
        // blacklist call can be made through it.
        userInfoPresenter.attachView(this)
        LogUtil.d("初始化视图")
        initClick()
        initTopView()
        initBottomView()
        // Starts with empty media lists; the PicManager and VideoManager callbacks replace them
        // once user info has arrived.
        photoList.clear()
        videoList.clear()
        AppUtils.setRoundBg(persona_line_state_icon, "", "")
        AppUtils.setCornerBg(persona_like_container, "#FF4141", "#FF4141", 60)
        AppUtils.setCornerBg(persona_line_one, "#936BFF", "#936BFF", 0)
        AppUtils.setCornerBg(persona_line_two, "#936BFF", "#936BFF", 0)
        AppUtils.setCornerBg(persona_line_three, "#936BFF", "#936BFF", 0)
        // Runs last, so every view the response fills has already been wired and styled.
        request()
    }

    private fun initTopView() {
        // Any SCROLL event from the scroll view hides the title; every other event type shows it
        // again.
        persona_scrollview.setCallback(object : EventCallback {
            override fun callback(type: EventType?) {
                if (type == EventType.SCROLL) {
                    persona_title.visibility = View.GONE
                } else {
                    persona_title.visibility = View.VISIBLE
                }
            }
        })
        persona_title.text = "ID: $anchorId"
        persona_top_back_click.setOnClickListener(this)
        // On your own profile the more button is hidden and never gets a listener, so the report
        // and blacklist dialog cannot open.
        if (getMUserId() == anchorId) {
            persona_top_more_click.visibility = View.GONE
        } else {
            persona_top_more_click.visibility = View.VISIBLE
            persona_top_more_click.setOnClickListener(this)
        }
        persona_chat.setOnClickListener(this)
        persona_voice.setOnClickListener(this)
        persona_video.setOnClickListener(this)
        personaDynamicContainer.setOnClickListener(this)
    }

    private fun initDynamic() {
        // Fetches the newest moments of anchorId. Failures are ignored, so the moments container
        // keeps whatever visibility it already had.
        RequestUserNewDynamic.getInstance().request(
            getMUserId(),
            anchorId,
            object: RequestCallback {
                override fun onSuccess(data: Any?, msg: String?, successCode: Int, flag: Int) {
                    LogUtil.d("获取用户最新的动态成功:$data")
                    val dynamicInfo = data as UserNewDynamic
                    loadDynamicView(dynamicInfo)
                }

                override fun onFail(msg: String?, code: Int, flag: Int) {

                }
            }
        )
    }

    private fun loadDynamicView(dynamicInfo: UserNewDynamic) {
        val list = dynamicInfo.dynamics

        // An empty list changes nothing, so the container is only made visible when there is at
        // least one entry.
        if (list.size > 0) {
            personaDynamicContainer.visibility = View.VISIBLE
            // Clears earlier thumbnails so that a repeated load does not append a second row. The
            // click listener covers the whole strip, not single items.
            dynamicPicContainer.removeAllViews()
            dynamicPicContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_Moments_InPersonalHomepage")
                    gotoPersonDynamic()
                }
            })
            // Counts every entry, including the first, and is used below to give each thumbnail
            // after the first a left gap.
            var index = 0
            for (info in list) {
                index ++
                when (info.id) {
                    // thumbnail with a play icon on top
                    3 -> {
                        // Entries with id 3 get a 90dp frame with a centred 35dp play icon. This
                        // branch always adds an 8dp left margin, even for the first entry.
                        val videoContainer = FrameLayout(this@PersonHomePage)

                        val layoutParams = LinearLayout.LayoutParams(AppUtils.dip2px(90.0f), AppUtils.dip2px(90.0f))
                        layoutParams.leftMargin = AppUtils.dip2px(8.0f)
                        videoContainer.layoutParams = layoutParams
                        val mImageView = ImageView(this@PersonHomePage)
                        mImageView.layoutParams = LinearLayout.LayoutParams(AppUtils.dip2px(90.0f), AppUtils.dip2px(90.0f))
                        videoContainer.addView(mImageView)

                        val videoIv = ImageView(this@PersonHomePage)
                        val fmLayoutParams = FrameLayout.LayoutParams(AppUtils.dip2px(35.0f), AppUtils.dip2px(35.0f))
                        fmLayoutParams.gravity = Gravity.CENTER
                        videoIv.setImageResource(R.mipmap.video_pause_icon)
                        videoIv.layoutParams = fmLayoutParams
                        videoContainer.addView(videoIv)

                        dynamicPicContainer.addView(videoContainer)

                        GlideUtil.loadRoundRectangle(this@PersonHomePage, mImageView, getPicUrl(info.content), 15)
                    }

                    else -> {
                        val layoutParams = LinearLayout.LayoutParams(AppUtils.dip2px(90.0f), AppUtils.dip2px(90.0f))
                        val mImageView = ImageView(this@PersonHomePage)
                        // Only the second and later plain thumbnails get the 8dp gap. For example,
                        // entries [image, image] give margins 0 and 8dp.
                        if (index > 1) {
                            layoutParams.leftMargin = AppUtils.dip2px(8.0f)
                        }
                        mImageView.layoutParams = layoutParams
                        dynamicPicContainer.addView(mImageView)
                        LogUtil.d("获取用户最新的动态成功:" + getPicUrl(info.content))
                        GlideUtil.loadRoundRectangle(this@PersonHomePage, mImageView, getPicUrl(info.content), 15)
                    }
                }
            }

        }
    }

    /**
     * Builds a full image URL. When getMOssPath() is empty, the relative path is appended to a
     * fixed base; otherwise it is appended to the OSS path as is, with no separator added.
     */
    private fun getPicUrl(url: String): String {
        var picUrl = ""
        picUrl = if (TextUtils.isEmpty(getMOssPath())) {
            "https://media.example/" + url
        } else {
            getMOssPath() + url
        }
        LogUtil.d("加载的图片哈哈哈:$picUrl")
        return picUrl
    }

    private fun initGuardianView() {
        // Returns when getMSex() is 0, before the guardian container is made visible or any
        // request is sent.
        if (getMSex() == 0) {
            return
        }
        mineGuardianLayoutContainer.visibility = View.VISIBLE
        mineGuardianLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // mUserInfo is already set when this runs, because initGuardianView is only
                // reached from getUserInfoSuccess after the assignment.
                GuardianManager.getInstance().start(this@PersonHomePage, anchorId, mUserInfo?.a)
            }
        })
        GuardianManager.getInstance()
            .request(getMUserId(), anchorId, 1, object : RequestCallback {
                override fun onSuccess(data: Any, msg: String, successCode: Int, flag: Int) {
                    val guardianRespond = data as GuardianRespond
                    val list = guardianRespond.guardians
                    val size = list.size
                    // Avatars fill the icons from the right-hand slot backwards. With 1 entry,
                    // icon one shows list[0]. With 2, icon two shows list[0] and icon one shows
                    // list[1]. With 3 or more, icons three, two and one show list[0], list[1] and
                    // list[2], and later entries are ignored. An empty list shows no icon.
                    if (size == 1) {
                        mineGuardIconOne.visibility = View.VISIBLE
                        AppUtils.loadCircleIv(
                            this@PersonHomePage,
                            mineGuardIconOne,
                            list[0].avatarUrl
                        )
                    } else if (size == 2) {
                        mineGuardIconTwo.visibility = View.VISIBLE
                        AppUtils.loadCircleIv(
                            this@PersonHomePage,
                            mineGuardIconTwo,
                            list[0].avatarUrl
                        )
                        mineGuardIconOne.visibility = View.VISIBLE
                        AppUtils.loadCircleIv(
                            this@PersonHomePage,
                            mineGuardIconOne,
                            list[1].avatarUrl
                        )
                    } else if (size >= 3) {
                        mineGuardIconThree.visibility = View.VISIBLE
                        AppUtils.loadCircleIv(
                            this@PersonHomePage,
                            mineGuardIconThree,
                            list[0].avatarUrl
                        )
                        mineGuardIconTwo.visibility = View.VISIBLE
                        AppUtils.loadCircleIv(
                            this@PersonHomePage,
                            mineGuardIconTwo,
                            list[1].avatarUrl
                        )
                        mineGuardIconOne.visibility = View.VISIBLE
                        AppUtils.loadCircleIv(
                            this@PersonHomePage,
                            mineGuardIconOne,
                            list[2].avatarUrl
                        )
                    }
                }

                override fun onFail(msg: String, code: Int, flag: Int) {

                }

            })
    }

    private fun initClick() {
        persona_info_click.setOnClickListener(this)
        persona_album_click.setOnClickListener(this)
        persona_video_click.setOnClickListener(this)
        persona_like_container_vip.setOnClickListener(this)
        persona_unlike_container_vip.setOnClickListener(this)
    }

    /**
     * Set by getUserInfoSuccess. Until then the call, report and guardian paths that read it
     * either return early or pass null fields.
     */
    private var mUserInfo: UserInfo? = null

    private fun setValue(userInfo: UserInfo) {
        // isVip must be set before updateFollowState, because that method reads it to decide
        // whether to show the VIP container.
        isVip = userInfo.isVip
        persona_sign_tv.text = userInfo.e
        mFollowStatus = userInfo.z
        updateFollowState()
        updateOnLine(userInfo)
        updateVerifyState(userInfo)
        updateLevel(userInfo)
        // VIP users get the separate nickname view plus an animated badge, and non-VIP users get
        // the plain one. Neither view is hidden here.
        if (userInfo.isVip) {
            persona_nick_name_vip.text = userInfo.a
            persona_nick_name_vip.visibility = View.VISIBLE
            AppUtil.showGif(personaVipIcon, R.drawable.vip_one_icon)
        } else {
            persona_nick_name.text = userInfo.a
            persona_nick_name.visibility = View.VISIBLE
        }
        // userInfo.b picks one of the two chat labels: 0 gives one text and any other value gives
        // the other.
        if (userInfo.b == 0) {
            persona_chat_tv.text = "聊她"
        } else {
            persona_chat_tv.text = "聊他"
        }

        // The order matters: the switch values must be parsed and the detail lists filled before
        // updateInfo renders the info tab, which becomes the default tab after loading.
        initChatSwitch(userInfo.o)
        initDetailInfo(userInfo.base, userInfo.c)
        updateInfo()
    }

    private fun initChatSwitch(usersSwitch: String?) {
        usersSwitch?.let {
            // Expects exactly two parts separated by #. For example, "1#0" gives voiceSwitch "1"
            // and videoSwitch "0". Null, empty, "1" or "1#0#1" leave both switches unchanged. Only
            // the value "0" later blocks a call.
            if (!TextUtils.isEmpty(it) && it.contains("#")) {
                val list = it.split("#")
                if (list.size == 2) {
                    voiceSwitch = list[0]
                    videoSwitch = list[1]
                    LogUtil.d("用户语音视频状态:$voiceSwitch $videoSwitch")
                }
            }
        }
    }

    private fun initDetailInfo(baseInfo: EditUserBaseInfo, age: Int) {
        val nickName = baseInfo.a
        val height = baseInfo.b
        val weight = baseInfo.c
        val salary = baseInfo.d
        val singleInfo = baseInfo.e
        val tagText = baseInfo.h
        // Rebuilds the info tags from scratch. Zero numbers, empty strings and the literal text
        // "null" are skipped. For example, age 25, height 0 and weight 50 give the age tag and the
        // weight tag only.
        informationList.clear()
        if (age != 0) {
            informationList.add("${age}岁")
        }
        if (!TextUtils.isEmpty(nickName) && nickName != "null")
            informationList.add(nickName)

        if (height != 0) {
            informationList.add("身高${height}cm")
        }

        if (weight != 0) {
            informationList.add("体重${weight}kg")
        }

        LogUtil.d("收入:$salary")
        // The salary is dropped when it is empty, "null" or "0" after trimming, so " 0 " is
        // skipped but "5000" becomes a tag.
        if (!TextUtils.isEmpty(salary) && salary != "null" && "0" != salary.trim()) {
            informationList.add("月薪$salary")
        }

        if (!TextUtils.isEmpty(singleInfo) && singleInfo != "null") {
            informationList.add(singleInfo)
        }

        // Unlike the other fields, tagText is only checked for emptiness, so a literal "null"
        // would still be added here and then filtered out by loadInfoTag.
        if (!TextUtils.isEmpty(tagText)) {
            informationList.add(tagText)
        }
        initCharacter(baseInfo.f)
        initHobby(baseInfo.g)
    }

    private fun initCharacter(data: String?) {
        // Returns without clearing on empty input, so an earlier characterList survives. Splitting
        // "a#b#" gives "a", "b" and an empty string, and loadCharacterTag drops the empty one.
        if (TextUtils.isEmpty(data)) {
            return
        }
        characterList.clear()
        if (!data!!.contains("#")) {
            characterList.add(data)
        } else {
            data.split("#").forEach {
                characterList.add(it)
            }
        }
    }

    private fun initHobby(data: String?) {
        // Same rule as initCharacter: empty input leaves hobbyList untouched, and a value with no
        // # becomes a single tag.
        if (TextUtils.isEmpty(data)) {
            return
        }
        hobbyList.clear()
        if (!data!!.contains("#")) {
            hobbyList.add(data)
        } else {
            data.split("#").forEach {
                hobbyList.add(it)
            }
        }
    }

    private fun updateOnLine(userInfo: UserInfo) {
        // A value of 0 counts as online. Otherwise the value is shown with the minutes suffix
        // below 60 and, from 60 up, divided by 60 with integer division and shown with the hours
        // suffix; for example, 45 gives 45 minutes and 130 gives 2 hours.
        if (userInfo.f == 0) {
            persona_online_text.visibility = View.VISIBLE
            persona_line_state_icon.visibility = View.VISIBLE
            persona_off_line_text.visibility = View.GONE
        } else {
            persona_online_text.visibility = View.GONE
            persona_line_state_icon.visibility = View.GONE
            persona_off_line_text.visibility = View.VISIBLE
            val secondTime = userInfo.f
            val time =
                if (secondTime >= 60) {
                    "${(secondTime / 60)}小时前"
                } else "${secondTime}分钟前"
            persona_off_line_text.text = time
        }
    }

    private fun updateVerifyState(userInfo: UserInfo) {
        if (userInfo.b == 1) {
            persona_verify_state.visibility = View.GONE
        } else {
            persona_verify_state.visibility = View.VISIBLE
        }

        if (userInfo.r == 1) {
            persona_verify_state.visibility = View.VISIBLE
        } else {
            persona_verify_state.visibility = View.GONE
        }
    }

    private fun updateLevel(userInfo: UserInfo) {
        persona_tvCharmLv.text = userInfo.charmLev.toString()
        persona_tvRichesLv.text = userInfo.v.toString()
    }

    /**
     * These three lists are filled by initDetailInfo, initCharacter and initHobby, and are read
     * each time updateInfo renders the info tab.
     */
    var informationList: MutableList<String> = ArrayList()
    var characterList: MutableList<String> = ArrayList()
    var hobbyList: MutableList<String> = ArrayList()

    /**
     * Wraps the tags in a new AutomaticLineLayout and swaps it in as the only child of the
     * container. Entries that are empty or "null" are skipped, and the rest are padded with one
     * space on each side.
     */
    private fun loadInfoTag(dataList: List<String?>) {
        val context = this@PersonHomePage
        val layout = AutomaticLineLayout(context)
        persona_info_container.visibility = View.VISIBLE
        for (name in dataList) {
            if (!TextUtils.isEmpty(name) && name != "null") {
                val itemView: View = View.inflate(context, R.layout.persona_info_item_view, null)
                val codeTextView = itemView.findViewById<TextView>(R.id.persona_info_item_tv)
                val codeLayout =
                    itemView.findViewById<RelativeLayout>(R.id.persona_info_item_container)
                codeTextView.text = " $name "
                AppUtils.setCornerBg(codeLayout, "#EEEEEE", "#EEEEEE", 56)
                layout.addView(itemView)
            }
        }
        persona_info_container.removeAllViews()
        persona_info_container.addView(layout)
    }

    private fun loadCharacterTag(dataList: List<String?>) {
        // Empty input hides the title and divider, but the method carries on and installs an empty
        // layout in the container.
        if (dataList == null || dataList.isEmpty()) {
            characterTitle.visibility = View.GONE
            characterBottomLine.visibility = View.GONE
        }
        val context = this@PersonHomePage
        val layout = AutomaticLineLayout(context)
        var color = "#FFA0F6"
        // index advances for every entry, including skipped ones, and color is never reset. With
        // four tags the colours run pink, blue, rose, rose, so item 3 onward keeps the third
        // colour.
        var index = 0
        for (name in dataList) {
            index += 1
            if (!TextUtils.isEmpty(name) && name != "null") {
                val itemView: View = View.inflate(context, R.layout.persona_info_item_view, null)
                val codeTextView = itemView.findViewById<TextView>(R.id.persona_info_item_tv)

                val codeLayout =
                    itemView.findViewById<RelativeLayout>(R.id.persona_info_item_container)
                codeTextView.text = " $name "
                codeTextView.setTextColor(Color.parseColor("#ffffff"))
                if (index == 2) {
                    color = "#77D4FF"
                }
                if (index == 3) {
                    color = "#FF89B9"
                }
                AppUtils.setCornerBg(codeLayout, color, color, 56)
                layout.addView(itemView)
            }
        }
        personaCharacterContainer.removeAllViews()
        personaCharacterContainer.addView(layout)
    }

    private fun loadHobbyTag(dataList: List<String?>) {
        // Same empty-list handling as loadCharacterTag, but every hobby tag uses the same grey
        // background.
        if (dataList == null || dataList.isEmpty()) {
            hobbyTitle.visibility = View.GONE
            hobbyBottomLine.visibility = View.GONE
        }
        val context = this@PersonHomePage
        val layout = AutomaticLineLayout(context)
        for (name in dataList) {
            if (!TextUtils.isEmpty(name) && name != "null") {
                val itemView: View = View.inflate(context, R.layout.persona_info_item_view, null)
                val codeTextView = itemView.findViewById<TextView>(R.id.persona_info_item_tv)

                val codeLayout =
                    itemView.findViewById<RelativeLayout>(R.id.persona_info_item_container)
                codeTextView.text = " $name "
                AppUtils.setCornerBg(codeLayout, "#EEEEEE", "#EEEEEE", 56)
                layout.addView(itemView)
            }
        }
        personaHobbyContainer.removeAllViews()
        personaHobbyContainer.addView(layout)
    }

    /**
     * Each inflated row holds two photos: row i shows items 2i and 2i+1. For example, with 5
     * photos, rows 0 to 2 show items 0 to 4, row 2 blanks its right cell because index 5 is at or
     * past size, and the loop breaks at leftIndex 6.
     */
    private fun loadAlbum(dataList: List<String?>) {
        personaAlbumContainer.removeAllViews()
        val size = dataList.size
        var index = -1
        for (name in dataList!!) {
            index += 1
            val context = this@PersonHomePage
            val mView: View = View.inflate(context, R.layout.persona_album_item_view, null)
            val photoOne = mView.findViewById<MyImageView>(R.id.persona_photo_one)
            val photoTwo = mView.findViewById<MyImageView>(R.id.persona_photo_two)

            val leftIndex = index * 2
            if (leftIndex < size) {
                GlideUtil.loadRoundRectangle(context, photoOne, dataList[leftIndex])
                // The tag is the index into the full list, which onClick passes to openPhoto as
                // the start position.
                photoOne.myViewTag = leftIndex
                photoOne.setOnClickListener(this)
                val rightIndex = leftIndex + 1
                if (rightIndex >= size) {
                    photoTwo.isClickable = false
                    photoTwo.setBackgroundColor(Color.WHITE)
                } else {
                    val rightName = dataList[rightIndex]
                    photoTwo.myViewTag = rightIndex
                    photoTwo.setOnClickListener(this)
                    GlideUtil.loadRoundRectangle(context, photoTwo, rightName)
                }
                personaAlbumContainer.addView(mView)
            } else {
                break
            }
        }
        // With no photos, the shared default container is shown with the album icon and text, and
        // the album container is hidden.
        if (size == 0) {
            defaultIcon.setImageResource(R.mipmap.album_photo_icon)
            defaultTv.text = "暂无分享任何照片~"
            personaAlbumContainer.visibility = View.GONE
            defaultContainer.visibility = View.VISIBLE
        } else {
            personaAlbumContainer.visibility = View.VISIBLE
            defaultContainer.visibility = View.GONE
        }
    }

    /**
     * Replaced wholesale by the PicManager and VideoManager callbacks, not appended to. The album
     * and video tabs read whatever has arrived by the time they are opened.
     */
    var photoList: MutableList<String> = ArrayList()
    var videoList: MutableList<String> = ArrayList()

    private fun request() {
        LogUtil.d("开始请求userInfo")
        // Requests the profile of anchorId as the current user. On success, the cast result goes
        // to getUserInfoSuccess, the same method the contract interface defines.
        UserInfoPresenter().getUserInfo(UserInfoRequest(getMUserId(), 0, anchorId), object : RequestCallback {
            override fun onSuccess(data: Any?, msg: String?, successCode: Int, flag: Int) {
                getUserInfoSuccess(data as UserInfo)
            }

            override fun onFail(msg: String?, code: Int, flag: Int) {
                // Errors are only passed to SettingUtil when a message is present; a null message
                // is ignored.
                msg?.let{ SettingUtil.dealWithError(code, code, this@PersonHomePage, it) }
            }
        })
    }

    private fun chatByText() {
        // Marks that the chat page was opened and logs the tap. It then opens a C2C conversation
        // whose id is anchorId as text; the chat name is null if user info has not loaded.
        gotoChatPage = true
        val params: MutableMap<String, Any?> = HashMap()
        params["num"] = "1"
        MobclickAgent.onEventObject(this, "click_PrivateMessageBT_inPersonalHomepage", params)
        val chatInfo = ChatInfo()
        chatInfo.type = TIMConversationType.C2C
        chatInfo.id = anchorId.toString()
        chatInfo.chatName = mUserInfo?.a
        MFGT.gotoChatActivity(this, chatInfo)
    }

    private fun chatByVoice(rechargeCoins: Long, presentCoins: Int, chatCoins: Int) {
        // Checks run in order and stop at the first failure: user info not loaded, voice switch
        // "0", sta of 1 or 3, then the coin check.
        if (mUserInfo == null) {
            return
        }
        if ("0" == voiceSwitch) {
            AppUtil.showToast(this, "对方暂时不方便接听语音电话")
            return
        }
        if (mUserInfo?.sta == 1 || mUserInfo?.sta == 3
        ) {
            AppUtil.showToast(
                this,
                "对方正在手机电话中，请稍后再试"
            )
            return
        }
        // The coin check only applies when AppUtils.getMyGender is 1. With the arguments from
        // checkPrentCoins (balance 30, limit 10, n 50), the sum 40 is below 50, so a dialog opens;
        // its message depends on presentCoins being positive.
        if ((AppUtils.getMyGender(this) == 1) && (rechargeCoins + chatCoins < mUserInfo!!.n)) {
            if (presentCoins > 0) {
                DialogHelper().showPresentCoinsDialog(
                    this,
                    "赠送金币无法使用语音通话\n充值金币可无限制使用"
                )
            } else {
                DialogHelper().showPresentCoinsDialog(this, "您的金币不足哦")
            }
        } else {
            // Type 1 tells checkUserPermission and the call screen that this is a voice call,
            // priced at mUserInfo.n.
            checkUserPermission(1, mUserInfo!!.n)
        }
    }

    private fun chatByVideo(rechargeCoins: Long, presentCoins: Int, chatCoins: Int) {
        if (mUserInfo == null) {
            return
        }
        if ("0" == videoSwitch) {
            AppUtil.showToast(this, "对方暂时不方便接听视频电话")
            return
        }
        if (mUserInfo?.sta == 1 ||
            mUserInfo?.sta == 3
        ) {
            AppUtil.showToast(
                this,
                "对方正在手机电话中，请稍后再试"
            )
            return
        }
        // Same gate as chatByVoice, but priced at mUserInfo.m with call type 2. When the gender is
        // not 1, the call goes straight to the permission check.
        if (AppUtils.getMyGender(this) == 1) {
            if (rechargeCoins + chatCoins < mUserInfo!!.m) {
                if (presentCoins > 0) {
                    DialogHelper().showPresentCoinsDialog(
                        this,
                        "赠送金币无法使用视频通话\n充值金币可无限制使用"
                    )
                } else {
                    DialogHelper().showPresentCoinsDialog(
                        this, "您的金币不足哦"
                    )
                }
            } else {
                checkUserPermission(2, mUserInfo!!.m)
            }
        } else {
            checkUserPermission(2, mUserInfo!!.m)
        }
    }

    override fun getUserInfoSuccess(userInfo: UserInfo) {
        // Must be assigned first, because loadBanner (run from the photo callback),
        // initGuardianView's click handler and the call paths all read mUserInfo.
        mUserInfo = userInfo
        // The banner starts with userInfo.l, then takes the first five photos. For example, 8
        // photos give 6 banner items; loadBanner may later add a video cover at the front.
        bannerList?.clear()
        bannerList?.add(0, userInfo.l)
        // Seeds the shared blacklist state that doMOre and addBlackSuccess read and toggle.
        Constants.addBlackState = userInfo.y
        PicManager.getPhotoList(
            anchorId,
            anchorId,
            UploadCallback { _, _, dataList ->
                photoList = dataList
                if (dataList.size > 5) {
                    var index = 0
                    for (url in dataList) {
                        index++
                        if (index > 5) {
                            break
                        } else {
                            bannerList?.add(url)
                        }
                    }
                } else {
                    bannerList?.addAll(dataList)
                }
                loadBanner()
            })
        LogUtil.d("守护榜开关:" + userInfo.rankoff)
        // The guardian row is only built when rankoff is 1; otherwise its container keeps its
        // layout visibility.
        if (userInfo.rankoff == 1) {
            initGuardianView()
        }

        // The callback is installed before the fetch so the result lands in videoList. Nothing is
        // redrawn, so the video tab shows the new list only the next time it is opened.
        VideoManager.setUploadCallback(UploadCallback { _, _, dataList ->
            videoList = dataList
        })
        VideoManager.getVideoListFromServers(anchorId, anchorId)
        setValue(userInfo)
        // Called again after the response, in addition to initView; it depends only on anchorId
        // and the current user id.
        initBottomView()
        // When ban is 1, the forbid dialog opens over the otherwise loaded profile.
        if (userInfo.ban == 1) {
            DialogHelper().showForbidView(this@PersonHomePage, "")
        }
        if (userInfo.newTag == 1) {
            personaNewRich.visibility = View.VISIBLE
        } else {
            personaNewRich.visibility = View.GONE
        }
        // The newest-moments strip is requested only when dynamicInOff is false.
        if (!userInfo.dynamicInOff) {
            initDynamic()
        }
    }

    private fun checkUserPermission(type: Int, price: Int) {
        // requestEachCombined emits a single combined result, so granted is true only when both
        // camera and microphone are allowed.
        RxPermissions(this)
            .requestEachCombined(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
            .subscribe { permission ->
                if (permission.granted) { //用户已经同意该权限
                    // When CacheData.iswindow is set, the call screen is never opened. A toast
                    // appears only if a call or answer is already in progress; otherwise the tap
                    // does nothing.
                    if (CacheData.iswindow) {
                        if (CacheData.iscall || CacheData.isanswer) {
                            showToast(this, "正在通话中，请稍再在试")
                        }
                    } else {
                        // The price is widened to Long, and type is 1 for voice or 2 for video, as
                        // chosen by chatByVoice or chatByVideo.
                        MFGT.gotoCallActivity(
                            this,
                            mUserInfo!!.l,
                            mUserInfo!!.a,
                            anchorId,
                            type,
                            (price).toLong(),
                            mUserInfo!!.b,
                            ""
                        )
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                    showToast(
                        this,
                        getString(R.string.no_permission)
                    )
                } else {
                    showToast(
                        this,
                        getString(R.string.please_open_permission_to_setting)
                    )
                }
            }
    }

    private var gotoChatPage = false
    override fun onClick(v: View?) {
        // The when handles the fixed buttons. The type checks after it run regardless and handle
        // the photo and video cells, whose tag holds their list index.
        when (v?.id) {
            zyxd.fish.yidui.R.id.persona_top_back_click -> {
                finish()
            }

            zyxd.fish.yidui.R.id.persona_top_more_click -> {
                doMOre()
            }

            zyxd.fish.yidui.R.id.persona_info_click -> updateInfo()

            zyxd.fish.yidui.R.id.persona_album_click -> updateAlbum()

            zyxd.fish.yidui.R.id.persona_video_click -> updateVideo()

            zyxd.fish.yidui.R.id.persona_like_container_vip -> doLike()

            zyxd.fish.yidui.R.id.persona_unlike_container_vip -> doLike()

            zyxd.fish.yidui.R.id.persona_chat -> chatByText()

            zyxd.fish.yidui.R.id.persona_voice -> {
                AppUtil.trackEvent(
                    this@PersonHomePage,
                    "click_VoiceCallBT_inDatingPopUp"
                )
                // Argument 0 leads to chatByVoice after the intimacy and coin checks; the video
                // branch below passes 1.
                checkIntimacy(0)
            }

            zyxd.fish.yidui.R.id.persona_video -> {

                AppUtil.trackEvent(
                    this@PersonHomePage,
                    "click_DatingBT_inPersonalHomepage"
                )
                checkIntimacy(1)
            }

            zyxd.fish.yidui.R.id.personaDynamicContainer -> gotoPersonDynamic()
        }
        // Photo cells open the preview over the whole photoList, starting at the tapped index.
        if (v is MyImageView) {
            val index = v.myViewTag
            openPhoto(photoList, index)
        } else if (v is MyVideoImageView) {
            val index = v.myViewTag
            playVideo(index)
        }
    }

    private fun loadBanner1() {}

    private fun gotoPersonDynamic() {
        val params: MutableMap<String, Any?> = HashMap()
        params["userId"] = anchorId
        // If user info has not loaded, the nickname passed is the text "null", because toString on
        // a null value returns that text.
        params["nickName"] = mUserInfo?.a.toString()
        AppUtils.startActivity(this, DynamicPersonPage::class.java, params, false)
    }

    private fun checkIntimacy(type: Int) {
        // Repeated taps within the window passed to AppUtils.updateViewTime are dropped before any
        // request is sent.
        if (!AppUtils.updateViewTime(2000)) {
            return
        }
        chatPresenter.getIntimacy(
            IntimacyRequest(
                getMUserId(),
                anchorId
            ), object : RequestCallback {
                override fun onFail(msg: String, code: Int, flag: Int) {
                    LogUtil.d("获取亲密度失败:$msg code:$code")
                    SettingUtil.dealWithError(code, code, this@PersonHomePage, msg)
                }

                override fun onSuccess(data: Any, msg: String, successCode: Int, flag: Int) {
                    val intimacyInfo = data as IntimacyInfo
                    val needIntimacy = intimacyInfo.b
                    val currentIntimacy = intimacyInfo.a
                    // For example, with intimacy a = 3 and required b = 10, the unlock dialog
                    // shows 10 and the call flow stops; when a is at least b, the coin check
                    // follows.
                    if (currentIntimacy < needIntimacy) {
                        DialogHelper().showintimacySoundVideoDialog(
                            this@PersonHomePage, "亲密度达$needIntimacy" + "解锁语音视频通话功能哦\n" +
                                "，快去和ta聊天或送礼物增加亲密度吧", "0"
                        )
                    } else {
                        checkPrentCoins(type)
                    }
                }
            }
        )
    }

    private fun checkPrentCoins(type: Int) {
        // Fetches the current user's wallet and caches the balance. The call methods receive the
        // balance as rechargeCoins, count as presentCoins and limit, narrowed to Int, as
        // chatCoins.
        FindPresenter().getUserPackage(this, UserId(getMUserId()), object : RequestCallback {
            override fun onFail(msg: String?, code: Int, flag: Int) {
                msg?.let { SettingUtil.dealWithError(code, code, this@PersonHomePage, it) }
            }

            override fun onSuccess(data: Any?, msg: String?, successCode: Int, flag: Int) {
                val userMoney = data as UserMoney
                val chatCoins = userMoney.balance.toLong()
                val presentLeftCoins = userMoney.limit.toLong()
                val presentCoins = userMoney.count
                AppUtils.cacheMyMoney(this@PersonHomePage, userMoney.balance)
                when (type) {
                    0 -> {
                        chatByVoice(chatCoins, presentCoins, presentLeftCoins.toInt())
                    }

                    1 -> {
                        chatByVideo(chatCoins, presentCoins, presentLeftCoins.toInt())
                    }
                }
            }
        })
    }

    /**
     * Shows the info tab: clears the album and video rows, makes only the first tab's underline
     * and checked icon visible, then rebuilds all three tag groups from the current lists.
     */
    private fun updateInfo() {
        resetView()
        defaultContainer.visibility = View.GONE
        user_info_container.visibility = View.VISIBLE
        personaAlbumContainer.visibility = View.GONE
        personVideoContainer.visibility = View.GONE

        persona_line_one.visibility = View.VISIBLE
        persona_info_uncheck.visibility = View.GONE
        persona_info_check.visibility = View.VISIBLE

        persona_line_two.visibility = View.GONE
        persona_album_uncheck.visibility = View.VISIBLE
        persona_album_check.visibility = View.GONE

        persona_line_three.visibility = View.GONE
        persona_video_uncheck.visibility = View.VISIBLE
        persona_video_check.visibility = View.GONE

        loadInfoTag(informationList)
        loadCharacterTag(characterList)
        loadHobbyTag(hobbyList)
    }

    private fun resetView() {
        // Removes the cells of both media tabs, so each switch rebuilds its rows from photoList or
        // videoList rather than stacking them.
        personVideoContainer.removeAllViews()
        personaAlbumContainer.removeAllViews()
    }

    /**
     * Shows the album tab with only the second underline and checked icon, then rebuilds the rows
     * from the current photoList.
     */
    private fun updateAlbum() {
        resetView()
        user_info_container.visibility = View.GONE
        personaAlbumContainer.visibility = View.VISIBLE
        personVideoContainer.visibility = View.GONE
        persona_line_one.visibility = View.GONE
        persona_info_uncheck.visibility = View.VISIBLE
        persona_info_check.visibility = View.GONE

        persona_line_two.visibility = View.VISIBLE
        persona_album_uncheck.visibility = View.GONE
        persona_album_check.visibility = View.VISIBLE

        persona_line_three.visibility = View.GONE
        persona_video_uncheck.visibility = View.VISIBLE
        persona_video_check.visibility = View.GONE
        loadAlbum(photoList)
    }

    /**
     * Shows the video tab with only the third underline and checked icon, then rebuilds the rows
     * from the current videoList.
     */
    private fun updateVideo() {
        resetView()
        user_info_container.visibility = View.GONE
        personaAlbumContainer.visibility = View.GONE
        personVideoContainer.visibility = View.VISIBLE
        persona_line_one.visibility = View.GONE
        persona_info_uncheck.visibility = View.VISIBLE
        persona_info_check.visibility = View.GONE

        persona_line_two.visibility = View.GONE
        persona_album_uncheck.visibility = View.VISIBLE
        persona_album_check.visibility = View.GONE

        persona_line_three.visibility = View.VISIBLE
        persona_video_uncheck.visibility = View.GONE
        persona_video_check.visibility = View.VISIBLE
        loadVideo()
    }

    /**
     * Uses the same two-per-row pairing as loadAlbum. An odd last cell also hides its background
     * image; for example, 3 videos give rows [0,1] and [2, blank].
     */
    private fun loadVideo() {
        val size = videoList.size
        LogUtil.d("当前的视频个数:$size")
        var index = -1
        for (name in videoList) {
            index += 1
            val context = this@PersonHomePage
            val mView: View = View.inflate(context, R.layout.persona_video_item_view, null)
            val videoBgOne = mView.findViewById<ImageView>(R.id.edit_video_bg_one)
            val videoBgTwo = mView.findViewById<ImageView>(R.id.edit_video_bg_two)
            val photoOne = mView.findViewById<MyVideoImageView>(R.id.edit_video_one)
            val photoTwo = mView.findViewById<MyVideoImageView>(R.id.edit_video_two)

            val leftIndex = index * 2
            if (leftIndex < size) {
                GlideUtil.loadRoundRectangle(context, photoOne, videoList[leftIndex])
                photoOne.myViewTag = leftIndex
                photoOne.setOnClickListener(this)
                val rightIndex = leftIndex + 1
                if (rightIndex >= size) {
                    photoTwo.isClickable = false
                    videoBgTwo.visibility = View.GONE
                    photoTwo.setBackgroundColor(Color.WHITE)
                } else {
                    val rightName = videoList[rightIndex]
                    photoTwo.myViewTag = rightIndex
                    photoTwo.setOnClickListener(this)
                    GlideUtil.loadRoundRectangle(context, photoTwo, rightName)
                }
                personVideoContainer.addView(mView)
            } else {
                break
            }
        }
        // With no videos, the shared default container switches to the video icon and text.
        if (size == 0) {
            defaultIcon.setImageResource(R.mipmap.album_video_icon)
            defaultTv.text = "暂无分享任何视频~"
            personVideoContainer.visibility = View.GONE
            defaultContainer.visibility = View.VISIBLE
        } else {
            personVideoContainer.visibility = View.VISIBLE
            defaultContainer.visibility = View.GONE
        }
    }

    /**
     * Set in setValue. updateFollowState only shows the VIP views when this is true and never
     * hides them.
     */
    private var isVip = false
    private fun initBottomView() {
        // On your own profile the whole bottom bar and the unlike view are hidden; otherwise only
        // the bottom bar is made visible.
        if (getMUserId() == anchorId) {
            personaBottomContainer.visibility = View.GONE
            persona_unlike_container.visibility = View.GONE
        } else {
            personaBottomContainer.visibility = View.VISIBLE
        }
    }

    private fun doLike() {
        // Sets a shared flag before sending the request.
        Constants.updateMine = 1
        LogUtil.d("关注的状态:$mFollowStatus")
        //( 1视为添加关注 0:取消关注)
        updateFollowState()
        // Status 0 sends a follow for the single anchorId and sets the local state to 1; any other
        // value sends cancelFollow and sets it to 0.
        if (mFollowStatus == 0) {
            val anchorIds: MutableList<Long> = ArrayList()
            anchorIds.add(anchorId)
            mFollowStatus = 1
            userInfoPresenter.follow(Follow(getMUserId(), anchorIds))
        } else {
            mFollowStatus = 0
            userInfoPresenter.cancelFollow(CancelFollow(getMUserId(), anchorId))
        }
        initBottomView()
    }

    /**
     * Filled by initChatSwitch from userInfo.o. The empty default does not block calls, because
     * only "0" does.
     */
    private var voiceSwitch = ""
    private var videoSwitch = ""

    private fun updateFollowState() {
        if (isVip) {
            // VIP views are only ever switched on here, while the bottom bar is always shown.
            likeVipContainer.visibility = View.VISIBLE
            personaVipIcon.visibility = View.VISIBLE
        }
        vipBottom.visibility = View.VISIBLE
        // Status 0 shows the red follow button with corner radius 0; any other value shows the
        // grey unfollow button with radius 60.
        if (mFollowStatus == 0) {
            persona_like_container_vip.visibility = View.VISIBLE
            persona_unlike_container_vip.visibility = View.GONE
            AppUtils.setCornerBg(
                persona_like_container_vip,
                "#FF4141",
                "#FF4141",
                0
            )
        } else {
            persona_like_container_vip.visibility = View.GONE
            persona_unlike_container_vip.visibility = View.VISIBLE
            AppUtils.setCornerBg(
                persona_unlike_container_vip,
                "#E2E2E2",
                "#E2E2E2",
                60
            )
        }
    }

    private fun showMOreDialog() {}

    private fun doMOre() {
        try {
            // The tracking event depends on the current blacklist state: 0 logs one event name and
            // any other value logs the other.
            if (Constants.addBlackState == 0) {
                AppUtil.trackEvent(
                    ZyBaseAgent.getApplication(), "click_AddToBlacklist_InMsgPage"
                )
            } else {
                AppUtil.trackEvent(
                    ZyBaseAgent.getApplication(), "click_RemoveBlacklist_InPersonalHomepage"
                )
            }
            // The report dialog needs loaded user info and is throttled to one opening per 3000 ms
            // window of AppUtils.updateViewTime. It receives this activity as its contract view
            // along with the current blacklist state.
            if (mUserInfo != null) {
                if (AppUtils.updateViewTime(3000)) {
                    DialogHelper().showReportDialog(
                        this@PersonHomePage, anchorId, this@PersonHomePage, Constants.addBlackState, mUserInfo!!.a, mUserInfo!!.l
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
    }

    override fun start() {
    }

    override fun getLiveInfoSuccess(liveInfo: LiveInfo) {
    }

    override fun getUserLevInfoSuccess(userInfo: UserLevInfo) {
    }

    override fun getEditDetailInfoSuccess(detailInfo: EditUserDetailInfo) {
    }

    override fun sureStartChat(type: Int) {
    }

    override fun selectChat(type: Int) {
    }

    override fun addBlackList(objectId: Long) {
        // Sends the blacklist request for objectId on behalf of the current user through the
        // attached presenter.
        userInfoPresenter.addBlackList(AddBlack(getMUserId(), objectId))
    }

    override fun addBlackSuccess() {
        // Toggles the shared state between 0 and 1 and shows the matching toast, so the next
        // doMOre logs the opposite event.
        if (Constants.addBlackState == 0) {
            Constants.addBlackState = 1
            showToast(this@PersonHomePage, "已成功加入黑名单")
        } else {
            Constants.addBlackState = 0
            showToast(this@PersonHomePage, "已解除黑名单")
        }
    }

    override fun updateFollowStatus(mCurrentFollowStatus: Int) {
        // Copies the new state into a shared constant as well, then redraws the follow buttons
        // from it.
        mFollowStatus = mCurrentFollowStatus
        Constants.personFollowState = mCurrentFollowStatus
        updateFollowState()
    }

    override fun videolook() {
        TODO("Not yet implemented")
    }

    /**
     * Built in getUserInfoSuccess and its photo callback; loadBanner may insert a video cover at
     * index 0 before handing the list to the adapter.
     */
    var bannerList: MutableList<String?>? = ArrayList()
    private fun loadBanner() {
        try {
            val mIndicator =
                MyIndicatorView(this@PersonHomePage, object : MsgCallback {
                    override fun onUpdate(content: Int) {
                        // The indicator reports a zero-based position, shown one-based; position 0
                        // displays as 1.
                        personaBannerPosition.text = "${content + 1}"
                    }
                }).setIndicatorColor(0)
                    .setIndicatorSelectorColor(0)
            val video = mUserInfo?.videoCover
            var hasVideo = false
            // With a video cover, the cover goes first and auto-turning is off; otherwise the
            // banner turns every 3000 ms. The total shown includes the cover, so 6 images plus a
            // cover shows 7.
            if (!TextUtils.isEmpty(video)) {
                bannerList?.add(0, video.toString())
                persona_banner.setAutoPlay(false)
                hasVideo = true
            } else {
                persona_banner.setAutoPlay(true)
                persona_banner.setAutoTurningTime(3000L)
            }
            val adapter = PersonaBannerAdapter(
                R.layout.persona_home_banner_view,
                bannerList,
                hasVideo
            )
            persona_banner.setIndicator(mIndicator)
            persona_banner.setAdapter(adapter)
            personaBannerTotal.text = "${bannerList?.size}"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // When returning to this screen with no floating window, an outgoing call reopens
        // CallActivity and otherwise an incoming one reopens AnswerActivity.
        if (!CacheData.iswindow) {
            if (CacheData.iscall) {
                startActivity(Intent(this, CallActivity::class.java))
            } else if (CacheData.isanswer) {
                startActivity(Intent(this, AnswerActivity::class.java))
            }
        }
    }

    private fun loadVideoData(dataList: List<String?>?) {}

    private val mFileSelect: PictureSelector by lazy { PictureSelector.create(this) }
    internal fun openPhoto(dataList: List<String?>?, position: Int) {
        // Empty entries are left out of the preview list, while position is still the index from
        // the caller's list.
        val resultList = ArrayList<LocalMedia>()
        dataList?.let {
            for (name in it) {
                if (!TextUtils.isEmpty(name)) {
                    val media = LocalMedia()
                    media.path = name
                    resultList.add(media)
                }
            }
        }
        // Opens the external preview with download turned off, using the Glide-based engine.
        mFileSelect.themeStyle(R.style.picture_default_style)
            .isNotPreviewDownload(true)
            .imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, resultList)
    }

    private fun playVideo(index: Int) {
        val context =
            this@PersonHomePage
        val intent =
            Intent(context, VideoPlayActivity::class.java)
                .putExtra(
                    "camera_image_path",
                    videoList[index].replace(".mp4", ".png")
                )
        LogUtil.d("视频的链接地址:" + videoList[index])
        // Shows a MyVideoDialog for the tapped entry of videoList; index is the cell tag set in
        // loadVideo.
        val videoDialog = MyVideoDialog(
            context, videoList[index], 0
        )
        videoDialog.show()
    }

    /**
     * EventBus delivers a calltolog event on the main thread, which opens the intimacy dialog in
     * mode "2" with the repeated-rejection message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Opengift_(event: calltolog) {
        mDialogHelper.showintimacySoundVideoDialog(
            this, "对方已多次拒绝你的通话请\n求，请先发消息，对方回复\n你后再拨打哦", "2"
        )
    }

    /**
     * Recycler adapter that loads each URL into persona_banner_iv with Glide and attaches a
     * per-item click closure. Load or binding errors are printed and skipped.
     */
    inner class ImageAdapter(data: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.banner_persona_layout, data) {

        override fun convert(holder: BaseViewHolder, item: String) {
            LogUtil.d("个人主页:" + getItemPosition(item))
            getItemPosition(item)
            val view = holder.getView<MyImageView>(R.id.persona_banner_iv)
            try {
                Glide.with(this@PersonHomePage).load(item).into(view)
                view.setOnClickListener(PersonHomePageImageAdapterConvertClosure(this, item))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Created on first use; only the calltolog subscriber uses this shared instance, while the
     * other paths build a new DialogHelper each time.
     */
    private val mDialogHelper: DialogHelper by lazy(PersonHomePageMDialogHelperClosure2)
}
