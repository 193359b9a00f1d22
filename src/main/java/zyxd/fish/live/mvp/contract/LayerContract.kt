/*
 * Declares the live room and video chat requests and the View callbacks for their results. The
 * requests cover user info and user list, follow, mute, setting and removing room managers, quick
 * tips, gifts and share rewards. getGiftList's Boolean type has a same-named Boolean in
 * getGiftListSuccess, so the View can tell results apart by that flag. No View method has a
 * default body.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.bean.LiveAct
import com.callenia.baselibrary.bean.LiveInfoRequest
import com.callenia.baselibrary.bean.LiveRoomListRequest
import com.callenia.baselibrary.bean.LiveRoomUserList
import com.callenia.baselibrary.bean.QuickTipsList
import com.callenia.baselibrary.bean.QuickTipsRequest
import com.callenia.baselibrary.bean.RemoveLiveRoomManager
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.bean.ShareRed
import com.callenia.baselibrary.bean.ShareReward
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.UserInfoRequest

import zyxd.fish.live.mvp.bean.User

/**
 * 直播、视频聊天
 */
class LayerContract {

    interface Presenter : IPresenter<View> {
        /**
         * Takes a UserInfoRequest, and its callback names the received UserInfo anchor.
         */
        fun getUserInfo(user: UserInfoRequest)

        //获取用户列表
        fun getUserList(liveRoomListRequest: LiveRoomListRequest)

        //关注
        fun followUser(follow: Follow)

        //禁言
        fun banLiveUser(user: LiveAct)

        //设置房间管理员
        fun setLiveRoomManager(liveInfoRequest: LiveInfoRequest)

        //取消房间管理员
        fun removeRoomManager(removeLiveRoomManager: RemoveLiveRoomManager)

        //获取预设语列表
        fun getQuickTips(quickTipsrequest: QuickTipsRequest)

        //送礼物
        fun sendGift(sendGift: SendGift)

        //获取礼物列表
        fun getGiftList(user: User, type: Boolean)
        /**
         * The function ShareReward has the same name as the ShareReward bean type that
         * ShareRewardSuccess receives, so they have to be told apart by context.
         */
        fun ShareReward(sharered: ShareRed)
    }

    interface View : IView {
        fun getUserInfoSuccess(anchor: UserInfo)
        fun getUserListSuccess(liveRoomList: LiveRoomUserList)
        fun followSuccess()
        /**
         * followOther, setRoomManager, setLiveRoomUserPermissionSuccess and shareClickCallBack
         * have no matching request in this Presenter.
         */
        fun followOther(userId: Long)
        fun setLiveRoomManagerSuccess()
        fun removeRoomManagerSuccess()
        fun getQuickTipsSuccess(quickTipsList: QuickTipsList)
        fun sendGiftSuccess(gold: Gold)

        //获取礼物列表成功
        fun getGiftListSuccess(giftList: GiftList, type: Boolean)
        /**
         * setRoomManager and shareClickCallBack each take only an Int type, with no bean.
         */
        fun setRoomManager(type: Int)
        fun setLiveRoomUserPermissionSuccess()
        fun shareClickCallBack(type: Int)
        fun ShareRewardSuccess(shareReward: ShareReward)
    }
}
