/*
 * Holds app-wide login, profile, verification, VIP, beauty and UI-state values as mutable
 * properties on one singleton, each delegated to a Preference built from a string key and a
 * default value. Callers read and assign the properties directly, and every get and set goes
 * through the delegate rather than a backing field. No property refers to another, so they can be
 * used in any order. The default literal also fixes each property's type: 0L gives Long, 0 gives
 * Int, true gives Boolean and a quoted literal gives String.
 */
package zyxd.fish.live.data

import com.callenia.baselibrary.bean.banner
import zyxd.fish.live.utils.Preference

/**
 * Being an object, CacheData has exactly one instance, so all callers share the same delegates.
 * Each Preference receives the key string, not the property name, and the two often differ, as
 * with isLogin keyed "login_status" and mUserId keyed "user_id".
 */
object CacheData {

    // app 备注TAG
    var ischattag by Preference("ischattag", true)
    //是否显示备注提示
    var isremarktip by Preference("isremarktip", true)

    //登陆的手机号
    var login_phone by Preference("login_phone", "")

    //是否是第一次去发送同款消息
    var isfirstshowaccost by Preference("isfirstshowaccost", false)
    //个人动态页面追评消息文案
    var useranim_msg by Preference("useranim_msg", "")
    //个人动态页面追评消息显示位置
    var useranim_num by Preference("useranim_num", 0)
    //个人动态页面追评消息最大循环次数
    var useranim_page by Preference("useranim_page", 0)
    //内页动态页面追评消息显示位置
    var accost_num by Preference("accost_num", 0)
    //内页动态页面追评消息文案
    var accost_msg by Preference("accost_msg", "")
    //SDK登录标志
    var wxlogin by Preference("wxlogin", 0)
    //登录中/已登录状态
    var loginstate by Preference("loginstate", 0)
    // 是否登录
    var isLogin by Preference("login_status", false)

    //用户id
    var mUserId by Preference("user_id", 0L)

    //用户token
    var mToken by Preference("user_token", "")

    //IMsig
    var mSig by Preference("user_im_sig", "")

    // 用户头像
    var mAvatar by Preference("user_avatar", "")

    // 用户性别
    var mSex by Preference("sex", 0)

    //用户昵称
    var mNick by Preference("user_nick", "")

    /**
     * The key drops the m prefix the property name carries. Keep the key string unchanged when
     * renaming the property, since the key is what the delegate is given.
     */
    var mOssPath by Preference("oss_path", "")

    /**
     * This and mUserAvatarLv are Int properties starting at 0. mUserAvatarLv is keyed
     * "avatar_level", without the User part of its name.
     */
    var mUserLv by Preference("user_level", 0)
    var mUserAvatarLv by Preference("avatar_level", 0)

    // 第三方登录类型(绑定手机号时使用)
    var loginType by Preference("loginType", -1)


    // 登录账号
    var account by Preference("account", "")

    // 微信登录时，微信appId
    var loginAppId by Preference("loginAppId", "")

    // 实名认证拒绝原因
    var realNameVerifyRefuse by Preference("realNameVerifyRefuse", "")

    // 视频认证拒绝原因
    var videoVerifyRefuse by Preference("videoVerifyRefuse", "")

    // 视频认证状态
    var videoVerifyState by Preference("videoVerifyState", -1)

    // 实名认证状态
    var realNameVerifyState by Preference("realNameVerifyState", -1)

    // 存储进行中/新消息的订单,已开始和未开始时，对页面的(倒)计时器
    var myOrderJson by Preference("myOrderJson", "")

    // 用户余额
    var mUserBalance by Preference("user_balance", 0L)

    //动态消息
    var Dynamic_unreadNum by Preference("Dynamic_unreadNum", 0L)
    /**
     * A Boolean flag starting at false, keyed with exactly the property name.
     */
    var isCustHello by Preference("isCustHello", false)

    /**
     * The default "1" is a String literal, so this property is typed String. Compare it against
     * "1", not the number 1.
     */
    var chat_img_tag by  Preference("chat_img_tag", "1")
    // 聊天链上
    var order_matchid by  Preference("order_matchid", "")
    // 是否在挑选
    var noxuan by  Preference("noxuan", 0)
    //挑选人数
    var chatup_num by  Preference("chatup_num", 0)
    //是否是接通电话
    var isanswer by  Preference("isanswer", false)
    //是否是视频通话
    var iscall by  Preference("iscall", false)

    //是否是小窗口
    var iswindow by  Preference("iswindow", false)
    //美颜 美型
    var beautyLevel by Preference("beauty_level", 9)
    //美颜 磨皮
    var beautyWhite by Preference("beauty_white", 9)
    //美颜 红润
    var beautyRuddy by Preference("beauty_ruddy", 9)

    //第一次检测跳转到详情
    var firstintimacy by Preference("firstintimacy", true)

    //是否需要加载弹窗背景
    var isFirstindexbg by Preference("isFirstindexbg", true)
    //获取弹窗内容
    var msg_topnew by  Preference("msg_topnew", "")
    //动态Id
    var dynamicid by  Preference("dynamicid", "")

    //是否是第一次发消息
    var isFirstsend by Preference("isFirstsend", true)

    /**
     * The explicit List<banner> annotations give the property a List type, so any List of banner
     * can be assigned, even though the default handed to the delegate is an ArrayList.
     */
    var chat_banner: List<banner> by Preference<List<banner>>("chat_banner", ArrayList<banner>())

    /**
     * Typed Long by the 0L default, so an Int value must be converted before it is assigned.
     */
    var timestamp by Preference("timestamp", 0L)

    var isclosepush by Preference("isclosepush", false)

    // 邀请链接
    var inviteUrl by Preference("INVITEURL", "")

    // 帮助中心链接
    var helpCenterUrl by Preference("helpCenterUrl", "")

    /**
     * Keyed "share_url", a different spelling from the property name.
     */
    var mShareUrl by Preference("share_url", "")


    //////////////////////////////       美颜默认设置    /////////////////////////
    var beauty1 by  Preference("beauty_1", 60)
    /**
     * Each beauty slot is an Int with its own default. For example, beauty2 starts at 80 and
     * beauty6 at 12. The numbers here are only the defaults passed to each delegate.
     */
    var beauty2 by  Preference("beauty_2", 80)
    var beauty3 by  Preference("beauty_3", 45)
    var beauty4 by  Preference("beauty_4", 40)
    var beauty5 by  Preference("beauty_5", 34)
    var beauty6 by  Preference("beauty_6", 12)
    var beauty7 by  Preference("beauty_7", 60)
    var beauty8 by  Preference("beauty_8", 30)
    var beauty9 by  Preference("beauty_9", 60)
    var beauty10 by  Preference("beauty_10", 60)
    /**
     * Within this group, beauty11 and beauty12 are the only slots whose default is 0.
     */
    var beauty11 by  Preference("beauty_11", 0)
    var beauty12 by  Preference("beauty_12", 0)

    // H5 页面地址
    var goidlogH5 by  Preference("goidlogH5", "")
    var payH5 by  Preference("payH5", "")


    //关联登录的手机号，用于自动填充手机号
    var loginNumber by  Preference("loginNumber", "")


    //存储成功后的手机号码用于首页显示
    var userPhoneNumber by  Preference("userPhoneNumber", "")

    /**
     * Typed Long by the 0L default, like Dynamic_unreadNum, unlike the Int counters such as
     * chatup_num.
     */
    var unReadMsg by  Preference("unReadMsg", 0L)
    //是否已同意隐私协议
    var isAgree by Preference("isAgree", false)
    //是否展示获取拇指币弹窗
    var isShowGetMoneyDialog by Preference("isShowGetMoneyDialog", false)

    //邀请人的用户id
    var mInviteUserId by Preference("InviteUserId", "")

    //年龄
    var mAge by Preference("mAge", "")

    //有网没网
    var hasNetwork by Preference("has_network", true)
    //认证状态
    var verifyType by Preference("verifyType", -1)
    //认证名字
    var realName by Preference("realName", "")
    //认证跳转
    var authUrl by Preference("authUrl", "")

    // 认证照片url
    var verifyPhotoPathUrl by Preference("verifyPhotoPathUrl", "")
    // 当前照片url
    var nowPhotoPathUrl by Preference("nowPhotoPathUrl", "")

    // 是否展示去认证美女弹窗
    var showVerifyGirlDialog by Preference("showVerifyGirlDialog", true)

    // 是否是新版的认证美女弹窗
    var newVerifyGirlHeadLocal by Preference("newVerifyGirlHeadLocal", false)

    // 注册用户进入首页时间
    var rgTime: Long by Preference("rgTime", 0L)


    // 收益页地址
    var incomeUrl by Preference("incomeUrl", "")
    /**
     * Has its own key, separate from incomeUrl, so the two URLs are read and assigned
     * independently.
     */
    var myIncomeUrl by Preference("myIncomeUrl", "")

    // 联系推广员的联系方式
    var setPhoneNumber by Preference("setPhoneNumber", "")
    var setWeChatId by Preference("setWeChatId", "")

    // vip
    var isVip by Preference("isVip", false)
    /**
     * Typed Long by 0L, so it can be compared with svipExpirationTime without conversion.
     */
    var vipExpirationTime by Preference("vipExpirationTime", 0L)
    /**
     * Held under its own key, apart from isVip, so the two flags can be assigned separately.
     */
    var isRechargeVipSuccess by Preference("isRechargeVipSuccess", false)
    var videoConverUrl by Preference("videoConverUrl", "")
    var vipAgreement by Preference("vipAgreement", "")

    // 用户魅力等级
    var userCharmLevel by Preference("userCharmLevel", 0)

    // 是否展示提醒弹窗，用于直接进入首页时
    var showRemindDialog by Preference("showRemindDialog", false)
    // 是否展示提醒弹窗，用于直接进入聊天界面
    var remindChatDialog by Preference("remindChatDialog", false)

    // 每日奖励任务地址
    var dailyRewardTaskUrl by Preference("dailyRewardTaskUrl", "")

    // 广告到期时间，以判断是否显示广告图
    var advertiseExpirationTime by Preference("advertiseExpirationTime", "")
    // 广告图片地址
    var advertisePictureUrl by Preference("advertisePictureUrl", "")
    // 广告跳转地址
    var advertiseJumpUrl by Preference("advertiseJumpUrl", "")

    // 七夕活动的值
    var activityQiXiValue by Preference("activityQiXiValue", 0L)

    /**
     * This picture URL and actDialogPicJumpUrl each have their own key, so setting one leaves the
     * other unchanged.
     */
    var actDialogPicUrl by Preference("actDialogPicUrl", "")

    var actDialogPicJumpUrl by Preference("actDialogPicJumpUrl", "")

    // 七夕自动弹框的值
    var activityQiXiShow by Preference("activityQiXiShow", false)

    // 活动下载图片地址
    var actDownloadPictureUrl by Preference("actDownloadPictureUrl", "")

    /**
     * SVIP state uses keys separate from isVip and vipExpirationTime, so the two tiers are tracked
     * independently.
     */
    var isSVip by Preference("isSVip", false)

    var svipExpirationTime by Preference("svipExpirationTime", 0L)

    /**
     * The explicit Int? makes this property nullable even though its default is 0. Readers must
     * handle null, and null may be assigned.
     */
    var svipDisturbSwitch: Int? by Preference<Int?>("svipDisturbSwitch", 0)

    var uploadRecharge by Preference("uploadRecharge", false)

    /**
     * Each of the five customer and login-verify values has its own key. customerId is Long, while
     * customerSex and loginVerifyState are Int.
     */
    var customerName by Preference("customerName", "")
    var customerId by Preference("customerId", 0L)
    var customerSex by Preference("customerSex", 0)
    var customerIcon by Preference("customerIcon", "")
    var loginVerifyState by Preference("loginVerifyState", 0)

    var qualityGoddessUrl by Preference("qualityGoddessUrl", "")
    //首页显示的权限问题提示框是否显示了，只显示一次
    var permissionHomeStatus by Preference("permissionHomeStatus", false)
    //首页提示权限的是否显示过，只显示一次
    var permissionHomeLocalStatus by Preference("permissionHomeLocalStatus", false)
    //登陆页提示权限的是否显示过，只显示一次
    var permissionLoginStatus by Preference("permissionLoginStatus", false)
    /**
     * Like the three permission flags above, this and womanPrivilegeNowWeekStatus are Booleans
     * that start at false.
     */
    var permissionFindTotalStatus by Preference("permissionFindTotalStatus", false)
    var womanPrivilegeNowWeekStatus by Preference("womanPrivilegeNowWeekStatus", false)


}
