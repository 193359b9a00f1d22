/*
 * Declares the outgoing-call screen's contract: a Presenter for user info, room id, gifts, follow,
 * heartbeat and the spjc check, and a View for their results. The View also extends FollowView and
 * ExitRoomListener, so an implementing screen has to supply those members too. getRoomId takes
 * VideoCall2 while uploadHeart takes VideoCall, so the two bean types are not interchangeable.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter2
import com.callenia.baselibrary.base.IView2
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.bean.IdT
import com.callenia.baselibrary.bean.RoomConfig
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.UserInfoRequest
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.bean.VideoCall2
import com.callenia.baselibrary.bean.callvideoJP
import com.callenia.baselibrary.bean.spjc

import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.utils.ExitRoomListener
import zyxd.fish.live.utils.FollowView

/**
 * 呼叫
 */
class CallContract {

    interface Presenter : IPresenter2<View> {
        fun getUserInfo(json: UserInfoRequest)
        fun getRoomId(videoCall: VideoCall2)
        fun sendGift(sendGift: SendGift)

        //关注
        fun followUser(follow: Follow)
        //打开礼物弹窗
        fun getGiftList(user: User)
        fun uploadHeart(videoCall: VideoCall)
        fun getcheckVideoCall(videoCall: spjc)
    }

    interface View : IView2, FollowView, ExitRoomListener {
        fun getUserInfoSuccess(userInfo: UserInfo)
        /**
         * Receives an Int msgcode next to the RoomConfig, so the View gets a status number along
         * with the payload.
         */
        fun getRoomIdSuccess(user: RoomConfig, msgcode: Int)
        fun sendGiftSuccess(gold: Gold)
        fun followSuccess()

        //打开礼物弹窗成功
        fun getGiftListSuccess(giftList: GiftList)
        /**
         * Takes two Ints, code and msgcode, with an IdT between them and a String msg after them,
         * so an implementer must keep the two Ints apart by their position.
         */
        fun uploadHeartSuccess(code: Int, idT: IdT, msgcode: Int, msg: String)
        fun getcheckVideoCallSuccess(userInfo: callvideoJP)
    }
}
