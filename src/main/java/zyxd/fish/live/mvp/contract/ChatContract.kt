/*
 * Declares the chat screen's contract: a Presenter for user video info, blacklisting, gift list
 * and sending, intimacy, chat-up lists, contact details, IM page info and sending IM messages, and
 * a View for their results. Several requests take generic-looking beans such as Test2, and the
 * matching callbacks often receive a different type, such as Test or refreshHello. Only
 * getmyVideoChatListSuccess has a default body, so an implementer must write every other View
 * method.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter2
import com.callenia.baselibrary.base.IView2
import com.callenia.baselibrary.bean.AddBlack
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.bean.LiveAct
import com.callenia.baselibrary.bean.PersonaDynamicRequest
import com.callenia.baselibrary.bean.QuickTipsRequest
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.Test2
import com.callenia.baselibrary.bean.UserVideoInfo
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.bean.sendImMessageRequest
import com.callenia.baselibrary.bean.sendchatupHttpResult
import com.callenia.baselibrary.bean.sendchatupHttpResultV2
import com.callenia.baselibrary.bean.viewContactDetails

import zyxd.fish.live.mvp.bean.User

/**
 * 聊天界面
 */
class ChatContract {

    interface Presenter : IPresenter2<View> {
        fun getUserVideoInfo(videoCall: VideoCall)
        //黑名单
        fun addBlackList(addBlack: AddBlack)
        //打开礼物弹窗
        fun getGiftList(user: User)
        //送礼物
        fun sendGift(sendGift: SendGift)
        /**
         * Sends a Test2 bean, while getIntimacySuccess in the View receives a Test.
         */
        fun getIntimacy(giftList: Test2)

        fun sendChatUpList(test: sendchatupHttpResult)
        /**
         * sendChatUpList and sendChatUpListV2 take different beans, but both of their View
         * callbacks receive refreshHello.
         */
        fun sendChatUpListV2(test: sendchatupHttpResultV2)
        fun getviewContactDetails(test: Test2)
        fun getImPageInfo(videoCall: QuickTipsRequest)
        /**
         * Takes a PersonaDynamicRequest, while getviewContactDetails above takes Test2.
         */
        fun getexchangeContactDetails(test: PersonaDynamicRequest)
        fun getsendImMessage(userVideoInfo: sendImMessageRequest)
    }

    interface View : IView2 {
        fun getUserVideoInfoSuccess(userVideoInfo: UserVideoInfo)
        fun addBlackListSuccess()

        //打开礼物弹窗成功
        fun getGiftListSuccess(giftList: GiftList)
        fun sendGiftSuccess(gold: Gold)
        fun getIntimacySuccess(giftList: Test)
        fun getviewContactDetailsSuccess(test: viewContactDetails)
        fun getImPageInfoSuccess(userVideoInfo: impageinfo)
        fun getexchangeContactDetailsSuccess(test: refreshHello)
        fun getsendImMessageSuccess(userVideoInfo: LiveAct)
        fun sendChatUpListSuccess(test: refreshHello)
        fun sendChatUpListV2Success(test: refreshHello)
        /**
         * Has an empty default body and no request for it in this Presenter, so a call does
         * nothing unless the implementer overrides it.
         */
        fun getmyVideoChatListSuccess(gold: GiftList) {}
    }
}
