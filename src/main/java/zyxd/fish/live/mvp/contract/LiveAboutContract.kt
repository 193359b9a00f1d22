/*
 * Declares the contract for closing a live room and following its anchor. The Presenter takes
 * request beans and is typed through IPresenter<View> to the View below, which receives the
 * AnchorAccount and LiveRoomClose results.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.AnchorAccount
import com.callenia.baselibrary.bean.CancelFollow
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.LiveInfoRequest
import com.callenia.baselibrary.bean.LiveRoomClose
import zyxd.fish.live.mvp.bean.User

class LiveAboutContract {

    interface Presenter : IPresenter<View> {
        fun endLive(user: User)
        fun getCloseLiveRoomInfo(liveInfoRequest: LiveInfoRequest)
        fun follow(follow: Follow)
        fun cancelFollow(follow: CancelFollow)
    }

    interface View : IView {
        fun endLiveAccountSuccess(anchorAccount: AnchorAccount)
        fun getCloseLiveRoomInfoSuccess(liveRoomClose: LiveRoomClose)
        /**
         * followSuccess and cancelFollowSuccess take no arguments, so the view learns only that
         * the call succeeded.
         */
        fun followSuccess()
        fun cancelFollowSuccess()
    }
}
