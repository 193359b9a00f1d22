/*
 * Collects the app's tracking event identifiers as compile-time string constants, plus one
 * duration, THREE_MINUTES. The object has no behavior or state; the ISensorsDataAPI interface
 * takes event names as String, so these values fit its eventName parameter. Each member is a const
 * val, so its string is inlined into every call site at compile time, and a changed value reaches
 * only code that is recompiled. The string value, not the Kotlin name, is what gets passed along,
 * and the two sometimes differ: click_Thumbs_upBT_InMomentsTab holds
 * "click_Thumbs-upBT_InMomentsTab" because a hyphen cannot appear in a Kotlin identifier. Older
 * entries have upper-case names, while those after the 新的统计 marker follow a click_Action_InPlace
 * pattern.
 */
package zyxd.fish.live.trakerpoint

/**
 * An object with only const members needs no instance and no initialisation order; callers read
 * members as DotConstant.NAME or import them directly, and nothing here can change at run time.
 */
object DotConstant {
    /**
     * 激活设备数
     */
    const val ACTIVATE_DEVICE_NUM = "ACTIVATE_DEVICE_NUM"

    /**
     * 启动APP
     */
    const val DAOT = "DAOT"

    /**
     * 用户注册
     */
    const val NEWUSER_REGISTER = "newUser_register"

    /**
     * 老用户登录
     */
    const val OLDUSER_LOGIN = "oldUser_login"

    /**
     * 填写性别
     */
    const val FILL_GENDER = "FILL_GENDER"

    /**
     * 填写昵称和年龄
     */
    const val FILL_NICKNAME_AND_AGE = "FILL_NICKNAME_AND_AGE"

    /**
     * 上传头像并跳转
     */
    const val UPLOAD_AVATAR_AND_JUMP = "UPLOAD_AVATAR_AND_JUMP"

    /**
     * 点击首页封面
     */
    const val CLICK_HOMEPAGE_COVER = "CLICK_HOMEPAGE_COVER"

    /**
     * 资讯tab点击
     */
    const val CLICK_NEWS_TAB = "CLICK_NEWS_TAB"

    /**
     * 资讯列表点击
     */
    const val CLICK_NEWS_LIST = "CLICK_NEWS_LIST"

    /**
     * 点击下喜欢头像按钮
     */
    const val CLICK_HOMEPAGE_LIKEBT = "CLICK_HOMEPAGE_LIKEBT"

    /**
     * 进入立即下单页 (充值页)
     */
    const val RECHARGE_PAGE = "RECHARGE_PAGE"

    /**
     * (立即下单页) 立即下单按钮
     */
    const val PLACE_ORDER = "PLACE_ORDER"

    /**
     * 充值成功
     */
    const val RECHARGE_SUCCESS = "RECHARGE_SUCCESS"

    /**
     * 发起语音通话的人数
     */
    const val MAKE_VOICE_CALL_PEOPLE_NUM = "MAKE_VOICE_CALL_PEOPLE_NUM"

    /**
     * 发起视频通话的人数
     */
    const val MAKE_VIDEO_CALL_PEOPLE_NUM = "MAKE_VIDEO_CALL_PEOPLE_NUM"

    /**
     * 发起发消息的人数
     */
    const val SEND_MESSAGE_PEOPLE_NUM = "SEND_MESSAGE_PEOPLE_NUM"

    /**
     * 首页默认的tab
     */
    const val HOMEPAGE_DEFAULT_TAB = "HOMEPAGE_DEFAULT_TAB"

    /**
     * 180000 equals 3 × 60 × 1000, so it means three minutes only when read as milliseconds. The
     * explicit Long type is needed because a bare 180000 would be inferred as Int. Unlike its
     * neighbours, it is a duration, not an event name.
     */
    const val THREE_MINUTES: Long = 180000

    /**
     * 首页停留
     */
    const val HOMEPAGE_STAY_TIME = "HOMEPAGE_STAY_TIME"

    /**
     * 资讯页停留时间
     */
    const val NEWSPAGE_STAY_TIME = "NEWSPAGE_STAY_TIME"

    /**
     * 申请高质量用户下周打招呼
     */
    const val SuccessApplyQualityNextWeek = "SuccessApplyQualityNextWeek"

    //**************新的统计
    /**
     * 点击闪屏
     */
    const val click_SplashScreen = "click_SplashScreen"

    /**
     * 点击首页浮窗
     */
    const val click_FloatingScreen = "click_FloatingScreen"

    /**
     * 点击闪屏跳过按钮
     */
    const val click_SplashScreen_JumpBT = "click_SplashScreen_JumpBT"

    /**
     * 点击Banner
     */
    const val click_Banner = "click_Banner"

    /**
     * 点击转文字按钮
     */
    const val click_TranstextBT = "click_TranstextBT"

    /**
     * 点击签到按钮（HP）
     */
    const val click_SignInBT = "click_SignInBT"

    /**
     * 点击签到页VIP按钮
     */
    const val click_SignInBT_VIP = "click_SignInBT_VIP"

    /**
     * 点击签到页SVIP按钮
     */
    const val click_SignInBT_SVIP = "click_SignInBT_SVIP"

    /**
     * 点击希望升级当天按钮
     */
    const val click_ThinkBT_InHP = "click_ThinkBT_InHP"

    /**
     * 点击下一个按钮（HP）
     */
    const val click_NextBT_InHP = "click_NextBT_InHP"

    /**
     * 点击上一个按钮（HP）
     */
    const val click_PreviousBT_InHP = "click_PreviousBT_InHP"

    /**
     * 点击开通VIP按钮(HP)
     */
    const val click_OpenVIPBT_InHP = "click_OpenVIPBT_InHP"

    /**
     * HP--支付宝
     */
    const val click_AliPay_InVIPBox_InHP = "click_AliPay_InVIPBox_InHP"

    /**
     * HP--微信
     */
    const val click_Wechat_InVIPBox_InHP = "click_Wechat_InVIPBox_InHP"

    /**
     * 点击立即开通VIP按钮（HP）
     */
    const val click_BecomeVIPBT_InVIPBox_InHP = "click_BecomeVIPBT_InVIPBox_InHP"

    /**
     * HP--30天
     */
    const val click_30daysOptions_InVIPBox_InHP = "click_30daysOptions_InVIPBox_InHP"

    /**
     * HP--60天
     */
    const val click_60daysOptions_InVIPBox_InHP = "click_60daysOptions_InVIPBox_InHP"

    /**
     * HP--180天
     */
    const val click_180daysOptions_InVIPBox_InHP = "click_180daysOptions_InVIPBox_InHP"

    /**
     * HP--VIP服务协议
     */
    const val click_VIPServiceAgreement_InVIPBox_InHP = "click_VIPServiceAgreement_InVIPBox_InHP"

    /**
     * VIP页面--支付宝
     */
    const val click_AliPay_InVIPBox_InVIPPage = "click_AliPay_InVIPBox_InVIPPage"

    /**
     * VIP页面--微信
     */
    const val click_Wechat_InVIPBox_InVIPPage = "click_Wechat_InVIPBox_InVIPPage"

    /**
     * 点击立即开通VIP按钮（VIP页面弹窗）
     */
    const val click_BecomeVIPBT_InVIPBox_InVIPPage = "click_BecomeVIPBT_InVIPBox_InVIPPage"

    /**
     * VIP页面--30天
     */
    const val click_30daysOptions_InVIPBox_InVIPPage = "click_30daysOptions_InVIPBox_InVIPPage"

    /**
     * VIP页面--60天
     */
    const val click_60daysOptions_InVIPBox_InVIPPage = "click_60daysOptions_InVIPBox_InVIPPage"

    /**
     * VIP页面--180天
     */
    const val click_180daysOptions_InVIPBox_InVIPPage = "click_180daysOptions_InVIPBox_InVIPPage"

    /**
     * VIP页面--VIP服务协议
     */
    const val click_VIPServiceAgreement_InVIPBox_InVIPPage = "click_VIPServiceAgreement_InVIPBox_InVIPPage"

    /**
     * VIP页面投诉按钮
     */
    const val click_ComplaintsBT_InVIPPage_InMyPage = "click_ComplaintsBT_InVIPPage_InMyPage"

    /**
     * 点击立即成为VIP按钮（VIP界面）
     */
    const val click_BecomeVIPBT_InVIPPage = "click_BecomeVIPBT_InVIPPage"

    /**
     * VIP页面更多按钮
     */
    const val click_MoreBT_InVIPPage = "click_MoreBT_InVIPPage"

    /**
     * VIP页面续费按钮
     */
    const val click_RenewVIPBT_InVIPPage = "click_RenewVIPBT_InVIPPage"

    /**
     * VIP页面成为VIP按钮
     */
    const val click_BecameVIPBT_InVIPPage_MyPage_Female = "click_BecameVIPBT_InVIPPage_MyPage_Female"

    /**
     * This is the male counterpart of the key above. The four BecameVIPBT keys split one button by
     * entry page (MyPage or HP) and by the Female/Male suffix, so a caller has to pick the key
     * that matches both.
     */
    const val click_BecameVIPBT_InVIPPage_MyPage_Male = "click_BecameVIPBT_InVIPPage_MyPage_Male"

    /**
     * This is the HP-entry key for the Female suffix, counted apart from the MyPage key even
     * though the button is the same.
     */
    const val click_BecameVIPBT_InVIPPage_HP_Female = "click_BecameVIPBT_InVIPPage_HP_Female"

    /**
     * This completes the 2 × 2 grid of BecameVIPBT keys: entering from HP with the Male suffix
     * maps here, and entering from MyPage with the Male suffix maps to the key two entries up.
     */
    const val click_BecameVIPBT_InVIPPage_HP_Male = "click_BecameVIPBT_InVIPPage_HP_Male"

    /**
     * 点击赠送聊天费用按钮
     */
    const val click_ActiveBoxBT = "click_ActiveBoxBT"

    /**
     * 点击赠送聊天费用弹窗关闭按钮
     */
    const val click_ActiveBox_CloseBT = "click_ActiveBox_CloseBT"

    /**
     * 点击赠送聊天费用弹窗每天不再提醒
     */
    const val click_ActiveBox_NoLongerPopUp = "click_ActiveBox_NoLongerPopUp"

    /**
     * VIP页面30天选项
     */
    const val click_30daysOptions_InVIPPage_MyPage_Male = "click_30daysOptions_InVIPPage_MyPage_Male"

    /**
     * Only Male variants exist for the VIP day options, one per entry page: this HP key and the
     * MyPage key above it. Here the value repeats the constant's name exactly.
     */
    const val click_30daysOptions_InVIPPage_HP_Male = "click_30daysOptions_InVIPPage_HP_Male"

    /**
     * VIP页面60天选项
     */
    const val click_60daysOptions_InVIPPage_MyPage_Male = "click_60daysOptions_InVIPPage_MyPage_Male"

    /**
     * This is the HP-entry twin of the 60-day MyPage key above, and it follows the same
     * name-equals-value pattern.
     */
    const val click_60daysOptions_InVIPPage_HP_Male = "click_60daysOptions_InVIPPage_HP_Male"

    /**
     * VIP页面180天选项
     */
    const val click_180daysOptions_InVIPPage_MyPage_Male = "click_180daysOptions_InVIPPage_MyPage_Male"

    /**
     * This is the HP-entry twin of the 180-day MyPage key above. It rounds out three day options ×
     * two entry pages, all with the Male suffix.
     */
    const val click_180daysOptions_InVIPPage_HP_Male = "click_180daysOptions_InVIPPage_HP_Male"

    /**
     * 免打扰模式气泡点击开通SVIP
     */
    const val click_OpenSVIP_InDonotDisturbModeBubble = "click_OpenSVIP_InDonotDisturbModeBubble"

    /**
     * SVIP页面成为SVIP按钮
     */
    const val click_BecameSVIPBT_InSVIPPage_MyPage_Female = "click_BecameSVIPBT_InSVIPPage_MyPage_Female"

    /**
     * This is the SVIP counterpart of the BecameVIPBT grid: it has the same page and suffix split,
     * with SVIPPage in place of VIPPage.
     */
    const val click_BecameSVIPBT_InSVIPPage_MyPage_Male = "click_BecameSVIPBT_InSVIPPage_MyPage_Male"

    /**
     * This is the HP-entry SVIP key for the Female suffix.
     */
    const val click_BecameSVIPBT_InSVIPPage_HP_Female = "click_BecameSVIPBT_InSVIPPage_HP_Female"

    /**
     * This is the HP-entry SVIP key for the Male suffix, and it completes the 2 × 2 SVIP grid.
     */
    const val click_BecameSVIPBT_InSVIPPage_HP_Male = "click_BecameSVIPBT_InSVIPPage_HP_Male"

    /**
     * SVIP页面30天选项
     */
    const val click_30daysOptions_InSVIPPage_MyPage_Male = "click_30daysOptions_InSVIPPage_MyPage_Male"

    /**
     * Unlike its MyPage sibling, this value does not repeat the constant's name. It is the SVIP
     * form of click_30daysOptions_InVIPBox_InHP, so this event is recorded under
     * "click_30daysOptions_InSVIPBox_InHP".
     */
    const val click_30daysOptions_InSVIPPage_HP_Male = "click_30daysOptions_InSVIPBox_InHP"

    /**
     * SVIP页面60天选项
     */
    const val click_60daysOptions_InSVIPPage_MyPage_Male = "click_60daysOptions_InSVIPPage_MyPage_Male"

    /**
     * As with the 30-day HP key, the value uses the InSVIPBox_InHP form rather than the constant's
     * name, so this event is recorded under that string.
     */
    const val click_60daysOptions_InSVIPPage_HP_Male = "click_60daysOptions_InSVIPBox_InHP"

    /**
     * SVIP页面180天选项
     */
    const val click_180daysOptions_InSVIPPage_MyPage_Male = "click_180daysOptions_InSVIPPage_MyPage_Male"

    /**
     * Here too the value is "click_180daysOptions_InSVIPBox_InHP", not the constant's name, so the
     * event is recorded under the box-style string.
     */
    const val click_180daysOptions_InSVIPPage_HP_Male = "click_180daysOptions_InSVIPBox_InHP"

    /**
     * 点击更多按钮（HP）
     */
    const val click_MoreBT_InHP = "click_MoreBT_InHP"

    /**
     * 点击前往完善资料按钮（更多-我的个人信息）
     */
    const val click_GoToFill_InMyselfNotFillBox = "click_GoToFill_InMyselfNotFillBox"

    /**
     * 点击邀请填写按钮（更多-TA的个人信息）
     */
    const val click_InviteFill_InSheNotFillBox = "click_InviteFill_InSheNotFillBox"

    /**
     * 点击取消按扭（免打扰模式弹窗）
     */

    const val click_CancelBT_InDonotDisturbModeBox = "click_RealNearbyTab"

    /**
     * 点击确定按扭（免打扰模式弹窗）
     */
    const val click_SureBT_InDonotDisturbModeBox = "click_SureBT_InDonotDisturbModeBox"

    /**
     * 消息列表页点击免打扰模式
     */
    const val click_DonotDisturbMode_InMsgListPage = "click_DonotDisturbMode_InMsgListPage"

    /**
     * 点击前往填写（消息页-消息列表-邀请填写）
     */
    const val click_GoToFill_InInviteFill_InMsgPage = "click_GoToFill_InInviteFill_InMsgPage"

    /**
     * 点击交换联系方式服务协议（充值弹窗）
     */
    const val click_ExchangeContactDetailsServiceAgreement_InTopUpBox = "click_ExchangeContactDetailsServiceAgreement_InTopUpBox"

    /**
     * 点击立即充值按钮（联系方式弹窗）
     */
    const val click_TopUpBT_InTopUpBoxOfContactDetails = "click_TopUpBT_InTopUpBoxOfContactDetails"

    /**
     * 点击查看联系方式服务协议（联系方式弹窗）
     */
    const val click_ExchangeContactDetailsServiceAgreement_InViewBox = "click_ExchangeContactDetailsServiceAgreement_InViewBox"

    /**
     * 点击立即查看按钮（联系方式弹窗）
     */

    const val click_ViewNowBT_InViewBoxOfContactDetails = "click_ViewNowBT_InViewBoxOfContactDetails"

    /**
     * 点击复制联系方式（联系方式弹窗）
     */
    const val click_CopyContactDetails_InViewBox_InHP = "click_CopyContactDetails_InViewBox_InHP"

    /**
     * 点击查看联系方式 - 立即查看联系方式按钮
     */
    const val click_ViewContactDetails_InHP = "click_ViewContactDetails_InHP"

    /**
     * 同意交换联系方式（Msg）
     */
    const val click_AgreeExchange_ExchangeContactDetails_InMsgPage = "click_AgreeExchange_ExchangeContactDetails_InMsgPage"

    /**
     * 点击查看交换联系方式（Msg）
     */
    const val click_ViewContactDetailsBT_ExchangeContactDetails_InMsgPage = "click_ViewContactDetailsBT_ExchangeContactDetails_InMsgPage"

    /**
     * 复制联系方式
     */
    const val click_CopyContactDetails_ExchangeContactDetails_InMsgPage = "click_CopyContactDetails_ExchangeContactDetails_InMsgPage"

    /**
     * 点击聊天中的“Hi助手”功能
     */
    const val click_HiAssistant_InMsgListPage = "click_HiAssistant_InMsgListPage"

    /**
     * App在线通知页面点击诱导转化的文字时
     */
    const val click_HiAssistant_InOnlineNotificationPage = "click_HiAssistant_InOnlineNotificationPage"

    /**
     * 点击运营位（Msg）
     */
    const val click_OperatingPosition_InMsgPage = "click_OperatingPosition_InMsgPage"

    /**
     * 点击按钮选择语音问候语
     */
    const val click_ChooseVoiceSalutationBT_InMsgPage = "click_ChooseVoiceSalutationBT_InMsgPage"

    /**
     * 点击按钮录制语音问候语
     */
    const val click_RecordVoiceSalutationBT_InMsgPage = "click_RecordVoiceSalutationBT_InMsgPage"

    /**
     * 长按语音按钮发送语音问候语
     */
    const val click_HoldToSpeakBT_InMsgPage = "click_HoldToSpeakBT_InMsgPage"

    /**
     * 编辑按钮（第三阶段）
     */
    const val click_EditBT_InMainStateHP = "click_EditBT_InMainStateHP"

    /**
     * 添加相册按钮（第三阶段）
     */
    const val click_AddPhotoAlbumBT_InMainStateHP = "click_AddPhotoAlbumBT_InMainStateHP"

    /**
     * 录制视频封面按钮（第三阶段）
     */
    const val click_RecordVideoCoverBT_InMainStateHP = "click_RecordVideoCoverBT_InMainStateHP"

    /**
     * 录制语音签名按钮（第三阶段）
     */
    const val click_RecordVoiceSignatureBT_InMainStateHP = "click_RecordVoiceSignatureBT_InMainStateHP"

    /**
     * 更多信息按钮（第三阶段）
     */
    const val click_MoreInfoBT_InMainStateHP = "click_MoreInfoBT_InMainStateHP"

    /**
     * 点击立即添加联系方式按钮（我的-魅力值-收费设置）
     */

    const val click_ContactDetailsChargeSetting_InChargeSetting_Male = "click_ContactDetailsChargeSetting_InChargeSetting_Male"
    /**
     * 女生的-魅力值-收费设置中-填写联系方式
     */

    const val click_ContactDetailsChargeSetting_InChargeSetting_Female = "click_ContactDetailsChargeSetting_InChargeSetting_Female"
    /**
     * 点击知道了按钮（收费设置页面）： 结算规则文案
     */
    const val click_GotItBT_InChargeSettingsPage = "click_GotItBT_InChargeSettingsPage"

    /**
     * 添加动态按钮
     */
    const val click_AddMonmentBT_InMainStateHP = "click_AddMonmentBT_InMainStateHP"

    /**
     * 保存微信号（女）
     */

    const val click_SaveWevhat_InSetContactDetails_Female = "click_SaveWevhat_InSetContactDetails_Female"
    /**
     * 成功保存微信号（女）
     */

    const val click_SuccessSaveWevhat_InSetContactDetails_Female = "click_SuccessSaveWevhat_InSetContactDetails_Female"

    /**
     * 成功保存微信号（男）
     */
    const val click_SuccessSaveWevhat_InSetContactDetails_Male = "click_SuccessSaveWevhat_InSetContactDetails_Male"

    /**
     * 填写保存微信，保存按钮
     */
    const val click_SaveWevhat_InSetContactDetails_Male = "click_SaveWevhat_InSetContactDetails_Male"

    /**
     * 提交手机号（男）
     */
    const val click_SubmitPhoneNum_InSetContactDetails_Male = "click_SubmitPhoneNum_InSetContactDetails_Male"

    /**
     * 成功提交手机号（男）
     */
    const val click_SuccessSubmitPhoneNum_InSetContactDetails_Male = "click_SuccessSubmitPhoneNum_InSetContactDetails_Male"

    /**
     * 成功提交手机号（女）
     */
    const val click_SuccessPhoneNum_InSetContactDetails_Female = "click_SuccessPhoneNum_InSetContactDetails_Female"

    /**
     * 提交手机号
     */

    const val click_SubmitPhoneNum_InSetContactDetails_Female = "click_SubmitPhoneNum_InSetContactDetails_Female"

    /**
     * 我的页--设置联系方式（女）
     */

    const val click_SetContactDetails_InMyPage_Female = "click_SetContactDetails_InMyPage_Female"

    /**
     * 我的页--设置联系方式（男）
     */
    const val click_SetContactDetails_InMyPage_Male = "click_SetContactDetails_InMyPage_Male"

    /**
     * 绑定手机页完成按钮
     */
    const val click_FinishBT_InBindPhone = "click_FinishBT_InBindPhone"

    /**
     * 我的页--收费设置（男）
     */
    const val click_ChargeSetting_InMyPage_Male = "click_ChargeSetting_InMyPage_Male"

    /**
     * 点击X关闭弹窗

     */

    const val click_Close_inNewcomerPack = "click_Close_inNewcomerPack"
    /**
     * 点击开心接受弹窗

     */

    const val click_HappyAccept_inNewcomerPack = "click_HappyAccept_inNewcomerPack"

    /**
     * 我的页--点击VIP（男）
     */
    const val click_VIP_InMyPage_Male = "click_VIP_InMyPage_Male"

    /**
     * 我的页--点击VIP（女）
     */
    const val click_VIP_InMyPage_Female = "click_VIP_InMyPage_Female"

    /**
     * 签到弹窗关闭按钮
     */

    const val click_Close_InSignInBox = "click_Close_InSignInBox"

    /**
     * 点击完善资料按钮（INFORMATION第二阶段填写完成弹窗）
     */

    const val click_FinishBT_InCompleteMaterial = "click_FinishBT_InCompleteMaterial"

    /**
     * 点击上电视
     */
    const val click_OnTV = "click_OnTV"

    /**
     * 动态页--点赞按钮
     */

    const val click_LikeBT_InMomentsTab = "click_LikeBT_InMomentsTab"

    /**
     * 他人动态列表--点赞按钮
     */
    const val click_Thumbs_upBT_InHisMomentsList = "click_Thumbs-upBT_InHisMomentsList"

    /**
     * 动态页--互动通知按钮
     */
    const val click_InteractiveNotice_InMomentsTab = "click_InteractiveNotice_InMomentsTab"

    /**
     * 动态页--我的点赞按钮（点赞列表）
     */
    const val click_LikeTab_InMomentsTab = "click_LikeTab_InMomentsTab"

    /**
     * 点击资讯tab--动态
     */
    const val click_MomentsTab = "click_MomentsTab"

    /**
     * 点击资讯tab--广场
     */
    const val click_SquareTab_InMomentsTab = "click_SquareTab_InMomentsTab"

    /**
     * 点击发布动态
     */
    const val click_SendMoments_InMomentsTab = "click_SendMoments_InMomentsTab"

    /**
     * 点击点赞按钮
     */

    const val click_Thumbs_upBT_InMomentsTab = "click_Thumbs-upBT_InMomentsTab"

    /**
     * 点击图片
     */
    const val click_Picture_InMomentsTab = "click_Picture_InMomentsTab"

    /**
     * 点击视频
     */
    const val click_Video_InMomentsTab = "click_Video_InMomentsTab"

    /**
     * 查看用户详情页
     */
    const val click_UserInfo_InMomentsTab = "click_UserInfo_InMomentsTab"

    /**
     * 点击他人动态列表“私聊”按钮
     */
    const val click_PrivateChatBT_InHisMomentsList = "click_PrivateChatBT_InHisMomentsList"

    /**
     * 动态页--点击“私聊”按钮
     */
    const val click_PrivateChatBT_InMomentsTab = "click_PrivateChatBT_InMomentsTab"

}
