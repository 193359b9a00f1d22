/*
 * Declares the accept-invitation screen's contract as a Presenter that takes request beans such as
 * VideoCall, UserInfoRequest, Follow, SendGift and spjc, and a View that receives the results.
 * Every Presenter method returns Unit, so nothing comes back from a call directly, and results
 * have to reach the screen another way, such as the View callbacks.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter2
import com.callenia.baselibrary.base.IView2
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.bean.RoomSig
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.UserInfoRequest
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.bean.callvideoJP
import com.callenia.baselibrary.bean.spjc

import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.utils.ExitRoomListener
import zyxd.fish.live.utils.FollowView

/**
 * 接受邀请
 */
class AcceptContract {

    /**
     * IPresenter2 is given the nested View below as its type argument, not the View of any other
     * contract, and it pairs with IView2 rather than IView.
     */
    interface Presenter : IPresenter2<View> {
        fun getCallInfo(videoCall: VideoCall)
        fun getUserInfo(json: UserInfoRequest)
        fun notifyAccept(videoCall: VideoCall)
        //关注
        fun followUser(follow: Follow)
        //打开礼物弹窗
        fun getGiftList(user: User)
        //送礼物
        fun sendGift(sendGift: SendGift)
        fun getcheckVideoCall(videoCall: spjc)
    }

    /**
     * Because View extends FollowView and ExitRoomListener, an implementing screen has to provide
     * their members too, not only the callbacks listed here.
     */
    interface View : IView2, FollowView, ExitRoomListener {
        fun getUserInfoSuccess(userInfo: UserInfo)
        fun getCallInfoSuccess(roomSig: RoomSig)
        fun connectSuccess(recordId: Long)
        fun followSuccess()
        //打开礼物弹窗成功
        fun getGiftListSuccess(giftList: GiftList)
        //送礼物成功
        fun sendGiftSuccess(gold: Gold)
        fun getcheckVideoCallSuccess(userInfo: callvideoJP)
    }
}
