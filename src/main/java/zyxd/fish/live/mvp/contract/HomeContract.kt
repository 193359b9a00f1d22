/*
 * Declares the home screen's requests and a View for their results. The requests cover version
 * checks, IM signature, heartbeat upload, app-start sync, follow, hello refresh and config, video
 * effect config, chat-up lists, banners, dynamic plaza, quick accost and likes. Several requests
 * come in two variants, such as getVersionInfo/getVersionInfo2, getHelloCfg/getHelloCfgV2 and
 * sendChatUpList/sendChatUpListV2, and the View mirrors these with paired callbacks. No View
 * method has a default body, so an implementer has to write all of them.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.ChatUpUserList
import com.callenia.baselibrary.bean.DynamicMineRequest
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.Heart
import com.callenia.baselibrary.bean.HelloCfgList
import com.callenia.baselibrary.bean.ImSig
import com.callenia.baselibrary.bean.PersonaDynamicRespondList
import com.callenia.baselibrary.bean.QuickAccostUserResult
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.VersionCheck
import com.callenia.baselibrary.bean.VersionInfo
import com.callenia.baselibrary.bean.bannerList
import com.callenia.baselibrary.bean.bannerRequest
import com.callenia.baselibrary.bean.likeDynamicRequest
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.bean.refreshHelloRequest
import com.callenia.baselibrary.bean.sendchatupHttpResult
import com.callenia.baselibrary.bean.sendchatupHttpResultV2

import zyxd.fish.live.mvp.bean.User

/**
 * 首页
 */
class HomeContract {


    interface Presenter : IPresenter<View> {
        //版本更新
        fun getVersionInfo(versionCheck: VersionCheck)

        fun getVersionInfo2(versionCheck: VersionCheck)
        fun getImSig(user: User)
        /**
         * The Boolean type reappears in uploadHeartSuccess(time, type), but uploadHeartFail takes
         * no arguments, so a failed upload reaches the View without that flag.
         */
        fun uploadHeart(heart: Heart, type: Boolean)

        //同步用户启动App
        fun getsyncUserStartApp(te: Test)

        //关注
        fun followUser(follow: Follow)

        //更新刷新次数
        fun getrefreshHello(te: refreshHelloRequest)

        //获取刷新视频相关信息
        fun getrefreshVideoEffect(te: Test)

        /**
         * getHelloCfg and getHelloCfgV2 both take a Test, and both of their callbacks receive
         * HelloCfgList.
         */
        fun getHelloCfg(te: Test)
        fun getHelloCfgV2(te: Test)

        //获取视频特效配置
        fun getVideoEffectCfg(te: Test)

        fun sendChatUpList(test: sendchatupHttpResult)

        fun sendChatUpListV2(test: sendchatupHttpResultV2)
        //获取缘聊列表
        fun getChatUpList(test: Test, pd: Boolean)

        fun getbannerList(banner: bannerRequest)

        fun getdynamicPlaza(versionCheck: DynamicMineRequest)
        fun getQuickAccostUser(te: Test)
        fun getlikeDynamic(versionCheck: likeDynamicRequest)

    }

    interface View : IView {
        fun getVersionInfoSuccess(versionInfo: VersionInfo)
        /**
         * Takes only a url String and has no Presenter request of its own.
         */
        fun startUpdate(url: String)
        fun getVersionInfoSuccess2(versionInfo: VersionInfo)
        fun getImSigSuccess(imSig: ImSig)
        /**
         * Both ImSig callbacks receive the same type while the Presenter has only getImSig, so
         * which one is called is left to the implementation.
         */
        fun getImSigSuccess2(imSig: ImSig)
        fun uploadHeartSuccess(time: Int, type: Boolean)
        fun uploadHeartFail()
        fun followSuccess()
        fun getrefreshHelloSuccess(te: refreshHello)
        fun getHelloCfgSuccess(te: HelloCfgList)
        fun getHelloCfgV2Success(te: HelloCfgList)
        fun getsyncUserStartAppSuccess(test: refreshHello)
        fun getChatUpListSuccess(test: ChatUpUserList)
        /**
         * Like getChatUpListSuccess, it receives a ChatUpUserList, and getChatUpList is the only
         * chat-up list request declared.
         */
        fun getChatUpListSuccess2(test: ChatUpUserList)
        fun getrefreshVideoEffectSuccess(test: refreshHello)
        fun getVideoEffectCfgSuccess(test: HelloCfgList)
        /**
         * isRefresh is an Int, while FindContract's getbannerListSuccess takes a total Int at the
         * same position.
         */
        fun getbannerListSuccess(banner: bannerList, isRefresh: Int)
        fun getdynamicPlazaSuccess(test: PersonaDynamicRespondList)
        fun getQuickAccostUserSuccess(te: QuickAccostUserResult)
        fun getlikeDynamicSuccess(test: refreshHello)

        fun sendChatUpListSuccess(test: refreshHello)
        fun sendChatUpListV2Success(test: refreshHello)
    }
}
