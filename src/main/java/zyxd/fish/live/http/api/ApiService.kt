/*
 * Declares the app's HTTP surface as a Retrofit interface. Every method is a POST that takes a
 * single @Body object, which the Retrofit instance's converter serializes, and each path is
 * resolved against that instance's base URL. Each method returns an RxJava 2 Observable, so no
 * request is sent until something subscribes, and every new subscription sends the request again.
 * Most replies are parsed into HttpResult<T>, where T fixes how the data part is read; methods
 * typed with refreshHello parse the whole body into that type instead. Several paths are bound by
 * more than one method, which differ only in body or result type.
 */
package zyxd.fish.live.http.api

import com.callenia.baselibrary.bean.AddBlack
import com.callenia.baselibrary.bean.AdminList
import com.callenia.baselibrary.bean.AnchorAccount
import com.callenia.baselibrary.bean.AnchorApprove
import com.callenia.baselibrary.bean.AnchorHot
import com.callenia.baselibrary.bean.AnchorList
import com.callenia.baselibrary.bean.AnchorRoomInfo
import com.callenia.baselibrary.bean.BanLiveUser
import com.callenia.baselibrary.bean.BindAccount
import com.callenia.baselibrary.bean.CancelFollow
import com.callenia.baselibrary.bean.ChangeContactData
import com.callenia.baselibrary.bean.ChatUpUserList
import com.callenia.baselibrary.bean.CheckIn
import com.callenia.baselibrary.bean.CommentInfoRequest
import com.callenia.baselibrary.bean.CommentInfoResponds
import com.callenia.baselibrary.bean.CommentResult
import com.callenia.baselibrary.bean.ContactInviteRequest
import com.callenia.baselibrary.bean.ContactInviteRespond
import com.callenia.baselibrary.bean.ContactRespond
import com.callenia.baselibrary.bean.DaySignResponse
import com.callenia.baselibrary.bean.DynamicDeleteRequest
import com.callenia.baselibrary.bean.DynamicMineRequest
import com.callenia.baselibrary.bean.EditPwd
import com.callenia.baselibrary.bean.EditUserDetailInfo
import com.callenia.baselibrary.bean.EditUserDetailRequest
import com.callenia.baselibrary.bean.FindPicOrVideo
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.bean.GoodList
import com.callenia.baselibrary.bean.GoodRequest
import com.callenia.baselibrary.bean.GoogleIAPCallBack
import com.callenia.baselibrary.bean.GuardianRequest
import com.callenia.baselibrary.bean.GuardianRespond
import com.callenia.baselibrary.bean.H5MenuCfg
import com.callenia.baselibrary.bean.H5menuResult
import com.callenia.baselibrary.bean.Heart
import com.callenia.baselibrary.bean.HeartTime
import com.callenia.baselibrary.bean.HelloCfgList
import com.callenia.baselibrary.bean.HelloContentAdviceList
import com.callenia.baselibrary.bean.HelloContentAdviceListRequest
import com.callenia.baselibrary.bean.HelloContentList
import com.callenia.baselibrary.bean.HelloContentListV2
import com.callenia.baselibrary.bean.HomeFollow
import com.callenia.baselibrary.bean.HomeSearch
import com.callenia.baselibrary.bean.HomeSearchList
import com.callenia.baselibrary.bean.HomeTabObjectList
import com.callenia.baselibrary.bean.HtmlInfo
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.IdT
import com.callenia.baselibrary.bean.ImSig
import com.callenia.baselibrary.bean.IntimacyInfo
import com.callenia.baselibrary.bean.IntimacyRequest
import com.callenia.baselibrary.bean.LiveAct
import com.callenia.baselibrary.bean.LiveAction
import com.callenia.baselibrary.bean.LiveInfo
import com.callenia.baselibrary.bean.LiveInfoRequest
import com.callenia.baselibrary.bean.LiveRedInfoRequest
import com.callenia.baselibrary.bean.LiveRoomClose
import com.callenia.baselibrary.bean.LiveRoomListRequest
import com.callenia.baselibrary.bean.LiveRoomUserList
import com.callenia.baselibrary.bean.Location
import com.callenia.baselibrary.bean.LoginRequest
import com.callenia.baselibrary.bean.LoginResponse
import com.callenia.baselibrary.bean.ModifyUserInfo
import com.callenia.baselibrary.bean.NextLive
import com.callenia.baselibrary.bean.NextLiveInfo
import com.callenia.baselibrary.bean.NextUserList
import com.callenia.baselibrary.bean.NickNameResp
import com.callenia.baselibrary.bean.OnlineUserList
import com.callenia.baselibrary.bean.OnlineUserRequest
import com.callenia.baselibrary.bean.OpenRedInfo
import com.callenia.baselibrary.bean.OrderDetail
import com.callenia.baselibrary.bean.OrderDetail2
import com.callenia.baselibrary.bean.OrderRequest
import com.callenia.baselibrary.bean.OrderResponds
import com.callenia.baselibrary.bean.OssRespond
import com.callenia.baselibrary.bean.PayData
import com.callenia.baselibrary.bean.Perfect
import com.callenia.baselibrary.bean.PersonaDynamicRequest
import com.callenia.baselibrary.bean.PersonaDynamicRespondList
import com.callenia.baselibrary.bean.PersonaRequest
import com.callenia.baselibrary.bean.PersonaRespond
import com.callenia.baselibrary.bean.PicOrVideoList
import com.callenia.baselibrary.bean.PointUpload
import com.callenia.baselibrary.bean.PriceData
import com.callenia.baselibrary.bean.QuickAccostToUserRequest
import com.callenia.baselibrary.bean.QuickAccostUserResult
import com.callenia.baselibrary.bean.QuickAccostUserbean
import com.callenia.baselibrary.bean.QuickMatchCfg
import com.callenia.baselibrary.bean.QuickTipsList
import com.callenia.baselibrary.bean.QuickTipsRequest
import com.callenia.baselibrary.bean.RankList
import com.callenia.baselibrary.bean.RealNameVerifyRequest
import com.callenia.baselibrary.bean.RechargeData
import com.callenia.baselibrary.bean.RechargeInfo
import com.callenia.baselibrary.bean.RecommListRequest
import com.callenia.baselibrary.bean.RelationList
import com.callenia.baselibrary.bean.RelationRequest
import com.callenia.baselibrary.bean.RemoveLiveRoomManager
import com.callenia.baselibrary.bean.Report
import com.callenia.baselibrary.bean.RequestOnlineUserBean
import com.callenia.baselibrary.bean.RespondOnlineUserList
import com.callenia.baselibrary.bean.RoomConfig
import com.callenia.baselibrary.bean.RoomSig
import com.callenia.baselibrary.bean.SayHelloInfo
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.bean.SettingInfo
import com.callenia.baselibrary.bean.ShareRed
import com.callenia.baselibrary.bean.ShareReward
import com.callenia.baselibrary.bean.StartLive
import com.callenia.baselibrary.bean.SystemMsgList
import com.callenia.baselibrary.bean.SystemMsgResponse
import com.callenia.baselibrary.bean.TaskInfoRequest
import com.callenia.baselibrary.bean.TaskInfoResponds
import com.callenia.baselibrary.bean.TaskResponds
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.Test2
import com.callenia.baselibrary.bean.TvResInfo
import com.callenia.baselibrary.bean.UploadPersonImage
import com.callenia.baselibrary.bean.UploadUserAuthData
import com.callenia.baselibrary.bean.UrlRequest
import com.callenia.baselibrary.bean.UrlRespond
import com.callenia.baselibrary.bean.UserAuthInfoRespond
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.UserInfoRequest
import com.callenia.baselibrary.bean.UserLevInfo
import com.callenia.baselibrary.bean.UserMoney
import com.callenia.baselibrary.bean.UserNewDynamic
import com.callenia.baselibrary.bean.UserRequest
import com.callenia.baselibrary.bean.UserVideoInfo
import com.callenia.baselibrary.bean.VerifyInfo
import com.callenia.baselibrary.bean.VersionCheck
import com.callenia.baselibrary.bean.VersionInfo
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.bean.VideoCall2
import com.callenia.baselibrary.bean.VideoConfig
import com.callenia.baselibrary.bean.VideoConfigInfo
import com.callenia.baselibrary.bean.Wallet
import com.callenia.baselibrary.bean.addHelloContentRequest
import com.callenia.baselibrary.bean.bannerList
import com.callenia.baselibrary.bean.bannerRequest
import com.callenia.baselibrary.bean.callvideoJP
import com.callenia.baselibrary.bean.certifiInfo
import com.callenia.baselibrary.bean.delHelloContentRequest
import com.callenia.baselibrary.bean.editHelloContentRequest
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.bean.likeDynamicRequest
import com.callenia.baselibrary.bean.maplocation
import com.callenia.baselibrary.bean.myVideoCoverList
import com.callenia.baselibrary.bean.publishDynamicRequest
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.bean.refreshHelloRequest
import com.callenia.baselibrary.bean.sendImMessageRequest
import com.callenia.baselibrary.bean.sendchatupHttpResult
import com.callenia.baselibrary.bean.sendchatupHttpResultV2
import com.callenia.baselibrary.bean.spjc
import com.callenia.baselibrary.bean.startmatch
import com.callenia.baselibrary.bean.startmatchRequest
import com.callenia.baselibrary.bean.uploadVideoCoverRequest
import com.callenia.baselibrary.bean.viewContactDetails
import com.callenia.baselibrary.bean.visiterList

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

import zyxd.fish.live.mvp.bean.Code
import zyxd.fish.live.mvp.bean.LoginRegister
import zyxd.fish.live.mvp.bean.Password
import zyxd.fish.live.mvp.bean.User

/**
 * Api服务，所有网络请求接口都定义在此处
 */
interface ApiService {

    //获取手机验证码
    @POST("login/gettelcode")
    fun getTelCode(@Body code: Code): Observable<HttpResult<Any>>

    //获取nickname
    @POST("login/genName")
    fun getNickName(@Body code: UserId): Observable<HttpResult<NickNameResp>>

    //手机号登录
    @POST("login/dologin")
    fun login(@Body loginRegister: LoginRegister): Observable<HttpResult<User>>

    //修改密码
    @POST("login/modifypwd")
    fun updatePwd(@Body password: Password): Observable<HttpResult<Any>>

    //完善用户头像昵称
    @POST("login/adduserinfo")
    fun prefectUserInfo(@Body perfect: Perfect): Observable<HttpResult<Any>>

    //完善用户基础信息
    @POST("login/perfectInfo")
    fun uploadUserBaseInfo(@Body perfect: Perfect): Observable<HttpResult<Any>>

    //推荐用户排序
    @POST("core/getUserList")
    fun getAnchorList(@Body anchorHot: AnchorHot): Observable<HttpResult<AnchorList>>

    //实名认证
    @POST("core/verified")
    fun realNameVerify(@Body realNameVerifyRequest: RealNameVerifyRequest): Observable<HttpResult<Any>>

    //获取用户信息
    @POST("core/userInfo")
    fun getUserInfo(@Body userInfoRequest: UserInfoRequest): Observable<HttpResult<UserInfo>>

    //登录
    @POST("login/login")
    fun newlogin(@Body loginRequest: LoginRequest): Observable<HttpResult<LoginResponse>>

    //更新用户信息
    @POST("core/modifyUserInfo")
    fun modifyUserInfo(@Body modifyUserInfo: ModifyUserInfo): Observable<HttpResult<Any>>

    //关注
    @POST("core/follow")
    fun follow(@Body follow: Follow): Observable<HttpResult<Any>>

    //取消关注
    @POST("core/unFollow")
    fun cancelFollow(@Body cancelFollow: CancelFollow): Observable<HttpResult<Any>>

    //添加黑名单
    @POST("core/blacklist")
    fun addBlackList(@Body addBlack: AddBlack): Observable<HttpResult<Any>>

    //加入/移出黑名单：答复为提示文案（个人主页读作 MyVideoSettingBean 列表）
    @POST("core/blacklist")
    fun addBlackListTips(@Body addBlack: AddBlack): Observable<HttpResult<List<com.callenia.baselibrary.bean.MyVideoSettingBean>>>

    //查看主播账户余额
    @POST("core/wallet")
    fun walletInfo(@Body user: User): Observable<HttpResult<Wallet>>

    //当前用户聊币钻石数
    @POST("core/userPackage")
    fun userPackage(@Body user: User): Observable<HttpResult<UserMoney>>

    //查看系统消息列表
    @POST("core/systemNotices")
    fun getSystemNotices(@Body user: User): Observable<HttpResult<SystemMsgList>>

    //查看系统消息状态
    @POST("core/getMsgStatus")
    fun getMsgStatus(@Body user: User): Observable<HttpResult<SystemMsgResponse>>

    //查看搜索用户列表
    @POST("core/searchUser")
    fun searchUserList(@Body homeSearch: HomeSearch): Observable<HttpResult<HomeSearchList>>

    //查看关注用户列表
    @POST("core/myFollowList")
    fun getRelationList(@Body relationRequest: RelationRequest): Observable<HttpResult<RelationList>>

    //获取图片或者视频列表
    @POST("core/getImageList")
    fun getImageList(@Body findPicOrVideo: FindPicOrVideo): Observable<HttpResult<PicOrVideoList>>

    //获取版本信息
    @POST("login/versionCheck")
    fun versionCheck(@Body versionCheck: VersionCheck): Observable<HttpResult<VersionInfo>>

    //获取IM签名
    @POST("login/genTLSSig")
    fun getImSig(@Body user: User): Observable<HttpResult<ImSig>>

    //开始直播
    @POST("core/startLive")
    fun startLive(@Body startLive: StartLive): Observable<HttpResult<AnchorRoomInfo>>

    //结束直播
    @POST("core/endLive")
    fun endLive(@Body sendGift: User): Observable<HttpResult<AnchorAccount>>

    //上传视频
    @POST("core/uploadVideo")
    fun uploadVideo(@Body uploadPersonImage: UploadPersonImage): Observable<HttpResult<Any>>

    //心跳
    @POST("core/heartbeat")
    fun userHeart(@Body heart: Heart): Observable<HttpResult<HeartTime>>

    //隐身设置
    @POST("core/invisible")
    fun invisibleSet(@Body user: User): Observable<HttpResult<Any>>

    //上传图片
    @POST("core/uploadImg")
    fun uploadImg(@Body uploadPersonImage: UploadPersonImage): Observable<HttpResult<Any>>

    //语音视频设置
    @POST("core/videoInfo")
    fun getVideoInfo(@Body user: User): Observable<HttpResult<VideoConfigInfo>>

    //设置语音视频开关
    @POST("core/videoConfig")
    fun setVideoConfig(@Body videoConfig: VideoConfig): Observable<HttpResult<Any>>

    //解除用户禁言
    @POST("core/cancelBanLiveUser")
    fun cancelBanLiveUser(@Body user: BanLiveUser): Observable<HttpResult<Any>>

    //获取直播间用户列表
    @POST("core/getLiveUserList")
    fun getLiveUserList(@Body sendGift: LiveRoomListRequest): Observable<HttpResult<LiveRoomUserList>>

    //获取下一个直播
    @POST("core/getNextLive")
    fun getNextLiveInfo(@Body nextLive: NextLive): Observable<HttpResult<NextLiveInfo>>

    //在线用户
    @POST("core/getRecommList")
    fun getOnlineUserList(@Body onlineUserRequest: OnlineUserRequest): Observable<HttpResult<OnlineUserList>>

    //查看礼物列表
    @POST("core/itemList")
    fun getGiftList(@Body user: User): Observable<HttpResult<GiftList>>

    //禁言用户列表
    @POST("core/getLiveBanUserList")
    fun getLiveBanUserList(@Body user: LiveAction): Observable<HttpResult<AdminList>>

    //获取实名认证信息
    @POST("core/certifiInfo")
    fun getcertifiInfo(@Body h5menuResult: H5menuResult): Observable<HttpResult<certifiInfo>>

    //获取用户视频信息
    @POST("core/getUserVideoInfo")
    fun getUserVideoInfo(@Body videoCall: VideoCall): Observable<HttpResult<UserVideoInfo>>

    //发起视频通话
    @POST("core/callToUser")
    fun getVideoRoomId(@Body user: VideoCall2): Observable<HttpResult<RoomConfig>>

    //获取通话信息
    @POST("core/getCallInfo")
    fun getCallInfo(@Body user: VideoCall): Observable<HttpResult<RoomSig>>

    //接通视频
    @POST("core/connectCall")
    fun connectCall(@Body user: VideoCall): Observable<HttpResult<IdT>>

    //拒绝视频
    @POST("core/rejectCall")
    fun rejectCall(@Body videoCall: VideoCall): Observable<HttpResult<Any>>

    //挂断视频
    @POST("core/disconnectCall")
    fun disconnectCall(@Body videoCall: VideoCall): Observable<HttpResult<Any>>

    //取消视频
    @POST("core/cancelCall")
    fun cancelCall(@Body videoCall: VideoCall): Observable<HttpResult<Any>>

    //获取亲密度
    @POST("core/getIntimacy")
    fun getIntimacy(@Body intimacyRequest: IntimacyRequest): Observable<HttpResult<IntimacyInfo>>

    //提交评价
    @POST("core/submitCallEvaluate")
    fun submitCommentInfo(@Body request: CommentResult): Observable<HttpResult<Any>>

    //获取评价
    @POST("core/getCallResult")
    fun requestCommentInfo(@Body request: CommentInfoRequest): Observable<HttpResult<CommentInfoResponds>>

    //获取直播榜单
    @POST("core/getLiveRankList")
    fun getLiveRankList(@Body user: UserInfoRequest): Observable<HttpResult<RankList>>

    //用户等级信息
    @POST("core/userLevInfo")
    fun getUserLevInfo(@Body test: Test): Observable<HttpResult<UserLevInfo>>

    //发送礼物
    @POST("core/sendGift")
    fun sendGift(@Body sendGift: SendGift): Observable<HttpResult<Gold>>

    //查看新动态
    @POST("core/getDynamicNewPicList")
    fun userNewDynamic(@Body request: IntimacyRequest): Observable<HttpResult<UserNewDynamic>>

    //主播认证信息
    @POST("core/anchorApprove")
    fun anchorApprove(@Body anchorApprove: AnchorApprove): Observable<HttpResult<Any>>

    //直播间添加管理员
    @POST("core/setLiveRoomAdmin")
    fun setLiveRoomManager(@Body sendGift: LiveInfoRequest): Observable<HttpResult<Any>>

    //获取直播间信息
    @POST("core/getLiveInfo")
    fun getLiveInfo(@Body liveInfoRequest: LiveInfoRequest): Observable<HttpResult<LiveInfo>>

    //直播间移出管理员
    @POST("core/cancelLiveRoomAdmin")
    fun cancelLiveRoomManager(@Body sendGift: RemoveLiveRoomManager): Observable<HttpResult<Any>>

    //直播间管理员列表
    @POST("core/getLiveRoomAdmin")
    fun getLiveRoomAdminList(@Body user: User): Observable<HttpResult<AdminList>>

    //封禁主播
    @POST("core/banLiveUser")
    fun banLiveUser(@Body user: LiveAct): Observable<HttpResult<Any>>

    //退出直播间
    @POST("core/exitLiveRoom")
    fun exitLiveRoom(@Body sendGift: LiveInfoRequest): Observable<HttpResult<Any>>

    //举报用户
    @POST("core/report")
    fun reportUser(@Body sendGift: Report): Observable<HttpResult<Any>>

    //直播页面返回
    @POST("core/liveUnExistPage")
    fun liveUnExistPage(@Body liveInfoRequest: LiveInfoRequest): Observable<HttpResult<LiveRoomClose>>

    //打开红包
    @POST("core/openRedPack")
    fun getLiveInfo(@Body liveRedInfoRequest: LiveRedInfoRequest): Observable<HttpResult<OpenRedInfo>>

    //分享奖励
    @POST("core/shareReward")
    fun getShareReward(@Body nextLive: ShareRed): Observable<HttpResult<ShareReward>>

    /**
     * Posts a UserId to core/applyLastWeekSuperUser. The result is HttpResult<Any>, so the data
     * part has no declared shape here, and callers can rely only on the HttpResult envelope. The
     * same UserId body type is used by getNickName, getBarrageNotifyContent, getTVNotifyContent,
     * getHtmlUrl, getHomeTableList, requestTask and getUserPackage. One UserId built for the
     * current user can therefore be passed to any of them, and a field added to UserId is
     * serialized into every one of those requests.
     */
    @POST("core/applyLastWeekSuperUser")
    fun applyLastWeekSuperUser(@Body request: UserId): Observable<HttpResult<Any>>

    //获取通话费用
    @POST("core/getCallFee")
    fun getCallFee(@Body videoCall: VideoCall): Observable<HttpResult<PriceData>>

    //获取设置信息
    @POST("core/settingInfo")
    fun getSettingInfo(@Body user: User): Observable<HttpResult<SettingInfo>>

    //更新打招呼设置
    @POST("core/updateSetting")
    fun updateSayHello(@Body request: SayHelloInfo): Observable<HttpResult<Any>>

    //获取外显信息
    @POST("core/getBarrageNotifyContent")
    fun getBarrageNotifyContent(@Body request: UserId): Observable<HttpResult<TvResInfo>>

    //获取外显信息
    @POST("core/getTVNotifyContent")
    fun getTVNotifyContent(@Body request: UserId): Observable<HttpResult<TvResInfo>>

    //上传语音签名
    @POST("core/uploadVoiceSign")
    fun getuploadVoiceSign(@Body request: delHelloContentRequest): Observable<refreshHello>

    //上传视频封面
    @POST("core/uploadVideoCover")
    fun getuploadVideoCover(@Body request: uploadVideoCoverRequest): Observable<refreshHello>

    //获取视频封面列表
    @POST("core/myVideoCoverList")
    fun getmyVideoCoverList(@Body request: Test): Observable<HttpResult<myVideoCoverList>>

    //使用视频封面
    @POST("core/useVideoCover")
    fun getuseVideoCover(@Body request: Test2): Observable<refreshHello>

    //删除视频封面
    @POST("core/delVideoCover")
    fun getdelVideoCover(@Body request: Test2): Observable<refreshHello>

    //刷新打招呼
    @POST("im/refreshHello")
    fun getrefreshHello(@Body request: refreshHelloRequest): Observable<refreshHello>

    //发送消息
    @POST("im/sendImMessage")
    fun getsendImMessage(@Body request: sendImMessageRequest): Observable<HttpResult<LiveAct>>

    //添加音视频开场白
    @POST("im/addHelloContent")
    fun getaddHelloContent(@Body request: addHelloContentRequest): Observable<refreshHello>

    //编辑音视频开场白
    @POST("im/editHelloContent")
    fun geteditHelloContent(@Body request: editHelloContentRequest): Observable<refreshHello>

    //删除音视频开场白
    @POST("im/delHelloContent")
    fun getdelHelloContent(@Body request: delHelloContentRequest): Observable<refreshHello>

    //获取个人音视频开场白列表
    @POST("im/myHelloContentList")
    fun getmyHelloContentList(@Body request: Test2): Observable<HttpResult<HelloContentList>>

    //获取个人音视频开场白列表
    @POST("im/myHelloContentListV2")
    fun getmyHelloContentListV2(@Body request: Test): Observable<HttpResult<HelloContentListV2>>

    //获取音视频开场白类型列表
    @POST("im/getHelloCfg")
    fun getHelloCfg(@Body request: Test): Observable<HttpResult<HelloCfgList>>

    /**
     * Posts the Test body to im/getHelloCfgV2 and reads the data as HelloCfgList. getHelloCfg
     * (im/getHelloCfg) and getVideoEffectCfg (im/getVideoEffectCfg) use the same request and
     * result types. Only the path separates the three calls, so HelloCfgList has to describe all
     * three responses. A field that appears only in the V2 reply is not available to callers
     * unless HelloCfgList declares it, and changing HelloCfgList for one endpoint changes how the
     * other two are parsed. Test is also the body for many other endpoints here, so its fields
     * reach all of them.
     */
    @POST("im/getHelloCfgV2")
    fun getHelloCfgV2(@Body request: Test): Observable<HttpResult<HelloCfgList>>

    //获取开场白推荐内容
    @POST("im/getHelloContentAdviceList")
    fun getHelloContentAdviceList(@Body request: HelloContentAdviceListRequest): Observable<HttpResult<HelloContentAdviceList>>

    //刷新视频特效
    @POST("im/refreshVideoEffect")
    fun getrefreshVideoEffect(@Body request: Test): Observable<refreshHello>

    //获取IM页面信息
    @POST("im/getImPageInfo")
    fun getImPageInfo(@Body request: QuickTipsRequest): Observable<HttpResult<impageinfo>>

    //获取视频特效配置
    @POST("im/getVideoEffectCfg")
    fun getVideoEffectCfg(@Body request: Test): Observable<HttpResult<HelloCfgList>>

    //获取商品列表
    @POST("core/getGoodsList")
    fun getGoodsList(@Body request: GoodRequest): Observable<HttpResult<GoodList>>

    //谷歌支付成功后调用
    @POST("core/googleIAPCallBack")
    fun googleIAPCallBack(@Body request: GoogleIAPCallBack): Observable<HttpResult<PayData>>

    //获取充值列表
    @POST("core/getGoodsListV2")
    fun getRechargeInfo(@Body request: RechargeData): Observable<HttpResult<RechargeInfo>>

    //获取H5菜单配置
    @POST("core/getH5MenuCfg")
    fun getH5MenuCfg(@Body request: H5menuResult): Observable<HttpResult<H5MenuCfg>>

    //认证信息上传
    @POST("core/uploadUserAuthData")
    fun uploadUserAuthData(@Body request: UploadUserAuthData): Observable<HttpResult<Any>>

    //获取用户认证信息
    @POST("core/getUserAuthInfo")
    fun getUserAuthInfo(@Body request: H5menuResult): Observable<HttpResult<UserAuthInfoRespond>>

    //获取H5页面地址
    @POST("core/getH5MenuCfg")
    fun getHtmlUrl(@Body request: UserId): Observable<HttpResult<HtmlInfo>>

    /**
     * Sends a UrlRequest to login/checkIOS and reads the data as UrlRespond. No other method in
     * this interface uses UrlRequest or UrlRespond, so changing either type affects only this
     * call. Calling getCheckIos only builds the request. A caller that subscribes twice, for
     * example through a retry operator, sends the POST twice, and disposing the subscription
     * before the reply arrives cancels the pending call.
     */
    @POST("login/checkIOS")
    fun getCheckIos(@Body request: UrlRequest): Observable<HttpResult<UrlRespond>>

    //获取OSS配置
    @POST("core/getOssCfg")
    fun getOssCfg(@Body request: Test): Observable<HttpResult<OssRespond>>

    //上传定位
    @POST("core/uploadLocation")
    fun uploadLocation(@Body request: Location): Observable<HttpResult<maplocation>>

    //获取首页tab列表
    @POST("core/getIndexTab")
    fun getHomeTableList(@Body anchorHot: UserId): Observable<HttpResult<HomeTabObjectList>>

    /**
     * Posts a RecommListRequest to core/wechatTakeout. Unlike the HttpResult-typed methods, it
     * parses the whole response body straight into refreshHello, so callers read whatever status
     * fields refreshHello declares instead of an HttpResult envelope. refreshHello is also the
     * result of many unrelated calls here, from video-cover edits to publishing and liking
     * dynamics, so its fields must fit the common reply shape of all of them. Adding or renaming a
     * field changes parsing for every one. RecommListRequest is not the body of any other method
     * in this interface.
     */
    @POST("core/wechatTakeout")
    fun getwechatTakeout(@Body request: RecommListRequest): Observable<refreshHello>

    //同步用户启动App
    @POST("core/syncUserStartApp")
    fun getSyncUserStartAppTwo(@Body request: Test): Observable<HttpResult<refreshHello>>

    //上传微信信息
    @POST("core/wechatAuthor")
    fun getwechatAuthorTwo(@Body request: bannerRequest): Observable<HttpResult<refreshHello>>

    //检查备注昵称
    @POST("core/checkRemarkNickname")
    fun checkRemarkNickname(@Body request: QuickAccostUserbean): Observable<refreshHello>

    //交换联系方式
    @POST("core/exchangeContactDetails")
    fun exchangeContactDetails(@Body request: PersonaDynamicRequest): Observable<refreshHello>

    //同步用户启动App
    @POST("core/syncUserStartApp")
    fun getsyncUserStartApp(@Body request: Test): Observable<refreshHello>

    //获取守护列表
    @POST("core/intimacyRank")
    fun requestGuardian(@Body request: GuardianRequest): Observable<HttpResult<GuardianRespond>>

    //检查视频通话
    @POST("core/checkVideoCall")
    fun getcheckVideoCall(@Body request: spjc): Observable<HttpResult<callvideoJP>>

    /**
     * Posts a BindAccount body to core/bindAccount. The data part is typed Any, so callers learn
     * the outcome from the HttpResult envelope rather than from typed data. BindAccount is not the
     * body of any other method here. Here the method name matches its path, but many Kotlin names
     * in this interface do not: getAnchorList posts to core/getUserList, getOnlineUserList to
     * core/getRecommList, and getRechargeInfo to core/getGoodsListV2. Searching for the path
     * string is therefore the reliable way to find every method that reaches a given endpoint.
     */
    @POST("core/bindAccount")
    fun bindAccount(@Body request: BindAccount): Observable<HttpResult<Any>>

    //微信授权
    @POST("core/wechatAuthor")
    fun getwechatAuthor(@Body request: bannerRequest): Observable<refreshHello>

    //搭讪推荐列表
    @POST("im/getHelloRecommend")
    fun getchatuplist(@Body request: Test): Observable<HttpResult<ChatUpUserList>>

    //圈子列表
    @POST("core/dynamicPlaza")
    fun getdynamicPlaza(@Body request: DynamicMineRequest): Observable<HttpResult<PersonaDynamicRespondList>>

    //我的动态列表
    @POST("core/myDynamicList")
    fun requestDynamicMine(@Body request: DynamicMineRequest): Observable<HttpResult<PersonaDynamicRespondList>>

    //用户动态列表
    @POST("core/userDynamicList")
    fun requestPersonaDynamic(@Body request: PersonaDynamicRequest): Observable<HttpResult<PersonaDynamicRespondList>>

    //发布动态
    @POST("core/publishDynamic")
    fun getpublishDynamic(@Body request: publishDynamicRequest): Observable<refreshHello>

    //点赞动态
    @POST("core/likeDynamic")
    fun getlikeDynamic(@Body request: likeDynamicRequest): Observable<refreshHello>

    //删除动态
    @POST("core/deleteDynamic")
    fun deleteDynamic(@Body request: DynamicDeleteRequest): Observable<HttpResult<Any>>

    //个人主页信息
    @POST("core/homePageInfo")
    fun getPersonaHome(@Body request: PersonaRequest): Observable<HttpResult<PersonaRespond>>

    //主页banner
    @POST("core/bannerList")
    fun getBannerList(@Body request: bannerRequest): Observable<HttpResult<bannerList>>

    //向搭讪推荐用户发送消息
    @POST("im/sendMsgToHelloRecommendUser")
    fun sendchatuplist(@Body request: sendchatupHttpResult): Observable<refreshHello>

    /**
     * Posts a sendchatupHttpResultV2 body to im/sendMsgToHelloRecommendUserV2. It is the second
     * form of sendchatuplist, which posts sendchatupHttpResult to im/sendMsgToHelloRecommendUser.
     * Both remain callable, and both parse the reply into refreshHello. The method name decides
     * which endpoint handles the request, and the request type decides which fields the server
     * receives. The compiler keeps the two consistent, because each method accepts only its own
     * body class, so switching versions means building the matching request object.
     */
    @POST("im/sendMsgToHelloRecommendUserV2")
    fun sendchatuplistV2(@Body request: sendchatupHttpResultV2): Observable<refreshHello>

    //获取关注列表
    @POST("core/indexFollowList")
    fun getHomeFollowList(@Body homeFollow: HomeFollow): Observable<HttpResult<AnchorList>>

    //查看谁看过我的列表
    @POST("core/visiterList")
    fun getvisiterList(@Body homeFollow: HomeFollow): Observable<HttpResult<visiterList>>

    //获取首页人员列表
    @POST("core/getIndexTabUserList")
    fun onlineUserList(@Body request: RequestOnlineUserBean): Observable<HttpResult<RespondOnlineUserList>>

    //查看系统推荐快速开场白
    @POST("core/quickTips")
    fun getQuickTips(@Body quickTipsRequest: QuickTipsRequest): Observable<HttpResult<QuickTipsList>>

    //获取认证信息
    @POST("core/certifiInfo")
    fun verifyInfo(@Body h5menuResult: H5menuResult): Observable<HttpResult<VerifyInfo>>

    //用户资料编辑配置
    @POST("core/userInfoEditCfg")
    fun getEditDetailInfo(@Body editUserDetailRequest: EditUserDetailRequest): Observable<HttpResult<EditUserDetailInfo>>

    //修改密码
    @POST("core/mdyPwd")
    fun editPwd(@Body editPwd: EditPwd): Observable<HttpResult<Any>>

    //请求intimacy时
    @POST("core/getIntimacy")
    fun getIntimacy(@Body test2: Test2): Observable<HttpResult<Test>>

    //获取下一批用户列表
    @POST("core/getNextUserList")
    fun getNextUserList(@Body orderRequest: Test): Observable<HttpResult<NextUserList>>

    /**
     * Posts an H5menuResult to core/daySignPageInfo and reads the data as CheckIn. requestDaySign
     * below posts the same body type to core/doDaySign and reads DaySignResponse, so one
     * H5menuResult can serve both the page read and the sign action. H5menuResult is also the body
     * for getcertifiInfo, getUserAuthInfo, verifyInfo, getH5MenuCfg and requestReset, so any field
     * added to it is serialized into all of those requests. Nothing in this interface orders the
     * two sign calls; any sequence, such as reading the page again after signing, comes from how
     * the caller chains the Observables.
     */
    @POST("core/daySignPageInfo")
    fun requestCheckIn(@Body request: H5menuResult): Observable<HttpResult<CheckIn>>

    //每日签到
    @POST("core/doDaySign")
    fun requestDaySign(@Body request: H5menuResult): Observable<HttpResult<DaySignResponse>>

    /**
     * Posts a UserId to core/taskPageInfo and reads the data as TaskResponds. The reward call,
     * sendTaskResult, posts a TaskInfoRequest to core/taskReward and reads TaskInfoResponds. The
     * two calls share no request type, so the reward request is built separately and is not
     * derived from the UserId sent here. This interface keeps no state between calls. Any link
     * between the page data and the reward request, such as which task is being claimed, exists
     * only in the objects the caller passes.
     */
    @POST("core/taskPageInfo")
    fun requestTask(@Body request: UserId): Observable<HttpResult<TaskResponds>>

    //获取任务奖励
    @POST("core/taskReward")
    fun sendTaskResult(@Body request: TaskInfoRequest): Observable<HttpResult<TaskInfoResponds>>

    //获取快速搭讪用户
    @POST("im/getQuickAccostUser")
    fun getQuickAccostUser(@Body request: Test): Observable<HttpResult<QuickAccostUserResult>>

    //取消快速匹配
    @POST("core/cancelQuickMatch")
    fun getcancelQuickMatch(@Body request: Test): Observable<refreshHello>

    //获取快速匹配配置
    @POST("core/getQuickMatchCfg")
    fun getQuickMatchCfg(@Body request: Test): Observable<HttpResult<QuickMatchCfg>>

    //快速搭讪用户
    @POST("im/quickAccostToUser")
    fun getquickAccostToUser(@Body request: QuickAccostToUserRequest): Observable<refreshHello>

    /**
     * Posts a startmatchRequest to core/startQuickMatch and reads the data as startmatch. The
     * neighbouring quick-match calls use different types: getQuickMatchCfg reads QuickMatchCfg and
     * getcancelQuickMatch returns a bare refreshHello, both from a Test body. Every subscription
     * sends a fresh start request, so resubscribing after an error, or subscribing from two
     * places, posts core/startQuickMatch again instead of sharing one reply. Disposing the
     * subscription drops the pending call but posts nothing to core/cancelQuickMatch; that needs a
     * separate getcancelQuickMatch call.
     */
    @POST("core/startQuickMatch")
    fun startQuickMatch(@Body request: startmatchRequest): Observable<HttpResult<startmatch>>

    /**
     * Posts a UserId to core/userPackage. userPackage uses the same path and the same UserMoney
     * result but posts a User instead. The server receives whatever fields the chosen body class
     * serializes, so the two methods are interchangeable only if both bodies carry what the
     * endpoint reads. Same-named methods here are overloads, and the argument type picks one. For
     * example, getIntimacy with an IntimacyRequest reads IntimacyInfo, while getIntimacy with a
     * Test2 posts to the same core/getIntimacy path but reads the data as Test.
     */
    @POST("core/userPackage")
    fun getUserPackage(@Body request: UserId): Observable<HttpResult<UserMoney>>

    //上报用户行为
    @POST("statistic/reportUserBehavior")
    fun uploadPoint(@Body request: PointUpload): Observable<HttpResult<Any>>

    //接听后发送心跳
    @POST("core/heartbeat1v1")
    fun heartbeat1v1(@Body request: VideoCall): Observable<HttpResult<IdT>>

    //生产订单
    @POST("core/saveOrder")
    fun saveOrder(@Body request: OrderRequest): Observable<HttpResult<OrderDetail>>

    //生产订单
    @POST("core/saveOrder")
    fun saveOrder2(@Body request: OrderRequest): Observable<HttpResult<OrderDetail2>>

    //生产礼物商品订单
    @POST("core/saveGiftOrder")
    fun saveOrderGift(@Body request: OrderRequest): Observable<HttpResult<OrderResponds>>

    //生产订单
    @POST("core/saveOrder")
    fun saveOrders(@Body request: OrderRequest): Observable<HttpResult<OrderResponds>>

    //退出登录
    @POST("core/logout")
    fun requestReset(@Body request: H5menuResult): Observable<HttpResult<Any>>

    //查看联系方式
    @POST("core/viewContactDetails")
    fun viewContactDetails(@Body test2: Test2): Observable<HttpResult<viewContactDetails>>

    //查看联系方式
    @POST("core/viewContactDetails")
    fun viewContactDetails(@Body request: UserRequest): Observable<HttpResult<ContactRespond>>

    /**
     * Posts a ChangeContactData to core/setContactDetails. The data is typed Any, so only the
     * HttpResult envelope reports the outcome. Contact details are read through the two
     * viewContactDetails overloads, which share core/viewContactDetails: a Test2 argument parses
     * the data as viewContactDetails, and a UserRequest argument parses it as ContactRespond. The
     * overload is chosen at compile time from the argument's static type. In the same way,
     * getLiveInfo with a LiveRedInfoRequest posts to core/openRedPack, while getLiveInfo with a
     * LiveInfoRequest posts to core/getLiveInfo. Changing an argument's type can therefore switch
     * the endpoint or the result type without any other edit.
     */
    @POST("core/setContactDetails")
    fun setContactDetails(@Body request: ChangeContactData): Observable<HttpResult<Any>>

    /**
     * Posts a ContactInviteRequest to core/askContactDetails and reads the data as
     * ContactInviteRespond. The contact calls use unrelated types: setContactDetails writes with
     * ChangeContactData, the viewContactDetails overloads read, and exchangeContactDetails posts a
     * PersonaDynamicRequest and returns a bare refreshHello rather than an HttpResult. Their
     * replies cannot be handled the same way. The HttpResult-typed calls expose the envelope plus
     * typed data, while the refreshHello call exposes only the fields refreshHello declares. Each
     * subscription issues its own POST, so one request is sent per subscribe.
     */
    @POST("core/askContactDetails")
    fun askContactDetails(@Body request: ContactInviteRequest): Observable<HttpResult<ContactInviteRespond>>
}
